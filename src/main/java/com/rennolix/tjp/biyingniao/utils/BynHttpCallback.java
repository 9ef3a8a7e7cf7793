package com.rennolix.tjp.biyingniao.utils;

import com.rennolix.tjp.biyingniao.model.BynBaseModel;

/**
 * Result hooks of a Byn request, delivered on the main thread: onComplete first, then one of the others.
 */
public interface BynHttpCallback {

    void onSuccessCallback(String msg);

    void onSuccessCallback(String msg, BynBaseModel bynBaseModel);

    void onFailureCallback(int code, String msg);

    void onAuthorizationFailureCallback();

    void onComplete();
}
