package com.rennolix.tjp.biyingniao.utils;

/**
 * Outcome of an SMS code request.
 */
public interface BynValidateCodeCallback {

    void onSuccessCallback();

    void onFailureCallback();
}
