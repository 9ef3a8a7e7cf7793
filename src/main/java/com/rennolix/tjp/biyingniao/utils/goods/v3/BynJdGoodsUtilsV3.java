/*
 * Searches JD goods by keyword and fetches one JD goods detail as GET requests, relaying each
 * reply to the callback passed with that request. Both request methods set the callback and build
 * the query under the instance lock. The base class copies this helper when it enqueues, so every
 * reply reaches the callback of its own call.
 */
package com.rennolix.tjp.biyingniao.utils.goods.v3;

import android.content.Context;

import androidx.annotation.NonNull;

import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;
import android.text.TextUtils;

import okhttp3.FormBody;

/**
 * Request helper for the JD goods detail; it shares the detail path with the TaoBao and Pdd helpers.
 */
public class BynJdGoodsUtilsV3 extends BynBaseApiUtilsV3 {

    private static BynJdGoodsUtilsV3 instance;
    /**
     * Replaced by each request method; a reply reads it from the copy made when that request was
     * sent.
     */
    private BynHttpCallback callback;

    private BynJdGoodsUtilsV3(Context context) {
        super(context);
    }

    public static BynJdGoodsUtilsV3 getInstance(Context context) {
        if (instance == null) {
            instance = new BynJdGoodsUtilsV3(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void getGoodsByKeyWord(int pn, String keyWord, String orderBy, @NonNull BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        // FormBody.Builder rejects null values, so orderBy and keyWord must not be null; pn is
        // sent as the page number, with 20 items per page.
        requestBodyBuilder.add("sort", orderBy);
        requestBodyBuilder.add("keyword", keyWord);
        requestBodyBuilder.add("page", String.valueOf(pn));
        requestBodyBuilder.add("page_size", String.valueOf(20));
        getDataTask(BynJdGoodsV3.SEARCH_ACTION, requestBodyBuilder);
    }

    public synchronized void getGoodsDetailById(String goodsId, int sid, String matter_id, @NonNull BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        requestBodyBuilder.add("item_id", goodsId);
        // MALL_ID becomes platform_id=3, which picks the JD platform on the shared detail path.
        requestBodyBuilder.add("platform_id", String.valueOf(MALL_ID));
        // A null or empty matter_id is sent as an empty activity_id, since FormBody.Builder would
        // reject null.
        requestBodyBuilder.add("activity_id", TextUtils.isEmpty(matter_id) ? "" : matter_id);
        getDataTask("/api/v3/goods/detail", requestBodyBuilder);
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

    //京东id
    public static final int MALL_ID = 3;
}
