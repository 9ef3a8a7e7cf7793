package com.rennolix.tjp.yunzhong.utils;

import com.rennolix.tjp.yunzhong.model.YzBaseModel;

/**
 * Result hooks of a Yz request, delivered on the main thread: onComplete first, then one of the others.
 */
public interface YzHttpCallback {

    void onSuccessCallback(String result);

    void onSuccessCallback(String result, YzBaseModel model);

    void onFailureCallback(int errorCode, String errorMsg);

    void onAuthorizationFailureCallback();

    void onComplete();
}
