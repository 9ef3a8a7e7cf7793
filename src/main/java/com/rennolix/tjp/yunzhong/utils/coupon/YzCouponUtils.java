/*
 * Sends the coupon requests: placing an order, reporting a payment by order number, paging the
 * coupon order list and listing the coupon categories. Each public method is synchronized, stores
 * the caller's callback, fills a form and calls postDataTaskByJson. That call turns the form into
 * one JSON object and copies this object, callback included, before the request goes out. The
 * copy's hooks run on the main thread and forward, in order, onComplete and then one result hook
 * to that stored callback.
 */
package com.rennolix.tjp.yunzhong.utils.coupon;

import android.content.Context;

import androidx.annotation.NonNull;

import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.base.YzBaseApiUtils;

import okhttp3.FormBody;

/**
 * 云众平台卡券订单相关
 */
public class YzCouponUtils extends YzBaseApiUtils {

    private static YzCouponUtils instance;
    private YzHttpCallback callback;

    private YzCouponUtils(Context context) {
        super(context);
    }

    public static YzCouponUtils getInstance(Context context) {
        if (instance == null) {
            instance = new YzCouponUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The ints are sent as decimal strings and the three prices as the given strings. For example,
     * couponId 12, skuId 3 and quantity 1 give "coupon_id":"12","sku_id":"3","quantity":"1".
     */
    public synchronized void couponPlaceOrder(int couponId, int skuId, int quantity, String rechargeAccount, String facePrice, String salePrice, String costPrice, @NonNull YzHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("yz_token", yzSpImp.getToken());
        params.add("coupon_id", String.valueOf(couponId));
        params.add("sku_id", String.valueOf(skuId));
        params.add("quantity", String.valueOf(quantity));
        // A null account is sent as "", so the recharge_account key always appears in the JSON.
        params.add("recharge_account", rechargeAccount == null ? "" : rechargeAccount);
        params.add("face_price", facePrice);
        params.add("sale_price", salePrice);
        params.add("cost_price", costPrice);
        postDataTaskByJson(YzCoupon.COUPON_PLACE_ORDER_ACTION, params);
    }

    public synchronized void couponPayOrder(String orderNo, @NonNull YzHttpCallback callback) {
        // Set before postDataTaskByJson, because the copy taken there decides which callback hears
        // the reply.
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("yz_token", yzSpImp.getToken());
        params.add("order_no", orderNo);
        postDataTaskByJson(YzCoupon.COUPON_PAY_ORDER_ACTION, params);
    }

    public synchronized void getCouponOrderList(int page, @NonNull YzHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("yz_token", yzSpImp.getToken());
        params.add("page", String.valueOf(page));
        postDataTaskByJson(YzCoupon.COUPON_ORDER_LIST_ACTION, params);
    }

    /**
     * Unlike the other coupon requests, this one adds no yz_token and no other field, so the
     * posted body is {}.
     */
    public synchronized void getCouponCategoryList(@NonNull YzHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        postDataTaskByJson(YzCoupon.COUPON_CATEGORY_ACTION, params);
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

    /**
     * The base class calls this before the success, failure or authorization hook, so the caller
     * always sees onComplete first.
     */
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
