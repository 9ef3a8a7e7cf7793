package com.rennolix.tjp.biyingniao.utils;

import com.rennolix.tjp.biyingniao.model.BynBaseModel;

/**
 * Result hooks of a Byn request, delivered on the main thread: onComplete first, then one of the others.
 */
public interface BynHttpCallback {

    void onSuccessCallback(String response);

    void onSuccessCallback(String response, BynBaseModel bynBaseModel);

    void onFailureCallback(int code, String msg);

    void onAuthorizationFailureCallback();

    void onComplete();
}
