/*
 * Sends the category-tree request through one shared helper and relays each reply hook to the
 * caller's BynHttpCallback. getCategoriesAll stores the callback and starts the request under the
 * instance lock. The base class copies the helper when it enqueues, so the copy keeps that
 * callback even if another call replaces the field before the reply arrives.
 */
package com.rennolix.tjp.biyingniao.utils.category.v3;

import android.content.Context;

import androidx.annotation.NonNull;

import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

import okhttp3.FormBody;

/**
 * Request helper for the category tree; each reply goes to the callback of its own request.
 */
public class BynCategoriesUtilsV3 extends BynBaseApiUtilsV3 {

    private static BynCategoriesUtilsV3 instance;
    /**
     * Set by every request method before sending; the hook overrides read it from the per-request
     * copy, not from the singleton.
     */
    private BynHttpCallback callback;

    private BynCategoriesUtilsV3(Context context) {
        super(context);
    }

    public static BynCategoriesUtilsV3 getInstance(Context context) {
        if (instance == null) {
            instance = new BynCategoriesUtilsV3(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void getCategoriesAll(@NonNull BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        // An empty form yields a GET carrying only the token parameter, when one is stored.
        getDataTask(BynCategoriesV3.CATEGORIES_ALL_ACTION, requestBodyBuilder);
    }

    @Override
    protected void onSuccessCallback(String response) {
        super.onSuccessCallback(response);
        callback.onSuccessCallback(response);
    }

    @Override
    protected void onSuccessCallback(String response, BynBaseModel model) {
        super.onSuccessCallback(response, model);
        callback.onSuccessCallback(response, model);
    }

    @Override
    protected void onFailureCallback(int code, String msg) {
        super.onFailureCallback(code, msg);
        callback.onFailureCallback(code, msg);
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
