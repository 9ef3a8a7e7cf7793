/*
 * Sends the all-categories request through a single app-wide instance. getAllCategory stores the
 * caller's callback, builds a form holding the saved yz_token and passes it to postDataTaskByJson,
 * which posts it as JSON and copies this object before the reply arrives. The reply reaches the
 * copy's hooks on the main thread, and each override below forwards its hook to the callback that
 * was stored when that copy was taken.
 */
package com.rennolix.tjp.yunzhong.utils.category;

import android.content.Context;

import androidx.annotation.NonNull;

import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.base.YzBaseApiUtils;

import okhttp3.FormBody;

/**
 * 云众平台分类相关
 */
public class YzCategoriesUtils extends YzBaseApiUtils {

    private static YzCategoriesUtils instance;
    private YzHttpCallback callback;

    private YzCategoriesUtils(Context context) {
        super(context);
    }

    public static YzCategoriesUtils getInstance(Context context) {
        if (instance == null) {
            instance = new YzCategoriesUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Synchronized so that, on this instance, no other request method can replace the callback
     * between this assignment and the copy.
     */
    public synchronized void getAllCategory(@NonNull YzHttpCallback callback) {
        // This must come before postDataTaskByJson, because that call copies this object together
        // with its callback. Set afterwards, the reply would go to whichever callback was stored
        // by the previous caller.
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("yz_token", yzSpImp.getToken());
        postDataTaskByJson(YzCategories.ALL_CATEGORY_ACTION, params);
    }

    @Override
    protected void onSuccessCallback(String result) {
        super.onSuccessCallback(result);
        callback.onSuccessCallback(result);
    }

    @Override
    protected void onSuccessCallback(String result, YzBaseModel baseModel) {
        super.onSuccessCallback(result, baseModel);
        callback.onSuccessCallback(result, baseModel);
    }

    @Override
    protected void onFailureCallback(int errorCode, String errorMsg) {
        super.onFailureCallback(errorCode, errorMsg);
        callback.onFailureCallback(errorCode, errorMsg);
    }

    @Override
    protected void onComplete() {
        super.onComplete();
        callback.onComplete();
    }

    @Override
    protected void onAuthorizationFailureCallback() {
        super.onAuthorizationFailureCallback();
        callback.onAuthorizationFailureCallback();
    }
}
