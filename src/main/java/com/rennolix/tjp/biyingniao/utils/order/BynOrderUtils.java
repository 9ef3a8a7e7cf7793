/*
 * Fetches the user's orders, one page at a time, through a single process-wide BynOrderUtils built
 * on BynBaseApiUtilsV3. myOrders stores the caller's listener and turns its integer filters into
 * form fields for the base's getDataTask. The overridden hooks run the base's handling for each
 * outcome, then forward the same arguments to that listener. The single callback field means each
 * new request redirects the replies to its own listener.
 */
package com.rennolix.tjp.biyingniao.utils.order;

import android.content.Context;

import androidx.annotation.NonNull;

import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

import okhttp3.FormBody;

/**
 * Request helper for the user's orders, 20 a page.
 */
public class BynOrderUtils extends BynBaseApiUtilsV3 {

    private static BynOrderUtils instance;
    private BynHttpCallback callback;

    private BynOrderUtils(Context context) {
        super(context);
    }

    public static BynOrderUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BynOrderUtils(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void myOrders(int type, int status, int page, @NonNull BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        // Each filter becomes a decimal string in its own form field. For example, type 1, status
        // 0 and page 2 produce type=1, status=0, page=2 and page_size=20. No value is checked
        // here.
        requestBodyBuilder.add("type", String.valueOf(type));
        requestBodyBuilder.add("status", String.valueOf(status));
        requestBodyBuilder.add("page", String.valueOf(page));
        requestBodyBuilder.add("page_size", String.valueOf(20));
        getDataTask(BynOrder.MY_ORDERS_ACTION, requestBodyBuilder);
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
