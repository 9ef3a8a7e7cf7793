/*
 * Fetches the home page hot goods, one page at a time, through a single process-wide
 * BynIndexUtilsV3 built on BynBaseApiUtilsV3. getIndexHotGoods stores the caller's listener,
 * builds a form of page and page_size and passes it with the hot-goods path to the base's
 * getDataTask. The overridden hooks let the base handle each outcome first and then pass it on to
 * the stored listener. Because the callback field is shared, a later call replaces the listener
 * that earlier replies are delivered to.
 */
package com.rennolix.tjp.biyingniao.utils.index.v3;

import android.content.Context;

import androidx.annotation.NonNull;

import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

import okhttp3.FormBody;

/**
 * Request helper for the home page hot goods, 20 a page.
 */
public class BynIndexUtilsV3 extends BynBaseApiUtilsV3 {

    private static BynIndexUtilsV3 instance;
    private BynHttpCallback callback;

    private BynIndexUtilsV3(Context context) {
        super(context);
    }

    public static BynIndexUtilsV3 getInstance(Context context) {
        if (instance == null) {
            instance = new BynIndexUtilsV3(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void getIndexHotGoods(int page, @NonNull BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        requestBodyBuilder.add("page", String.valueOf(page));
        // The page size is fixed at 20 rather than taken from the caller, and page is sent exactly
        // as given, with no range check.
        requestBodyBuilder.add("page_size", String.valueOf(20));
        getDataTask(BynIndexV3.INDEX_HOT_GOODS_ACTION, requestBodyBuilder);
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
