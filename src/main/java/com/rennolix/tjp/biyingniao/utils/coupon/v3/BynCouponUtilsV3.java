/*
 * Fetches prepaid coupon pages and single coupon details as GET requests, relaying each reply to
 * the BynHttpCallback passed with that request. Each request method stores the callback and builds
 * the query under the instance lock, so the storing and the base class's per-request copy happen
 * together. Each override forwards one base hook to the stored callback.
 */
package com.rennolix.tjp.biyingniao.utils.coupon.v3;

import android.content.Context;

import androidx.annotation.NonNull;

import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

import okhttp3.FormBody;

/**
 * Request helper for the prepaid coupon list and detail.
 */
public class BynCouponUtilsV3 extends BynBaseApiUtilsV3 {

    private static BynCouponUtilsV3 instance;
    private BynHttpCallback callback;

    private BynCouponUtilsV3(Context context) {
        super(context);
    }

    /**
     * The first call creates the helper on the application context, and later calls return that
     * same instance whatever context they pass.
     */
    public static BynCouponUtilsV3 getInstance(Context context) {
        if (instance == null) {
            instance = new BynCouponUtilsV3(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void getCouponList(int page, int brandId, @NonNull BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        requestBodyBuilder.add("brand_id", String.valueOf(brandId));
        requestBodyBuilder.add("page", String.valueOf(page));
        // Pages are fixed at 20 items; for example getCouponList(2, 5, cb) queries
        // brand_id=5&page=2&page_size=20, after token=... when a token is stored, because the base
        // adds the token before the form fields.
        requestBodyBuilder.add("page_size", String.valueOf(20));
        getDataTask(BynCouponV3.COUPON_LIST_ACTION, requestBodyBuilder);
    }

    public synchronized void getCouponDetail(int id, @NonNull BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        requestBodyBuilder.add("id", String.valueOf(id));
        getDataTask(BynCouponV3.COUPON_DETAIL_ACTION, requestBodyBuilder);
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
