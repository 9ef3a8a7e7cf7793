package com.rennolix.tjp.biyingniao.utils.goods.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

import okhttp3.FormBody;

/**
 * Request helper for the Pdd goods endpoints. Each public method stores its callback and posts one
 * form request. The overrides below forward results to that stored callback; the base class
 * answers each request through a copy taken when it is sent, so a later request does not take
 * over an earlier reply.
 */
public class BynPddGoodsUtilsV3 extends BynBaseApiUtilsV3 {

    private static BynPddGoodsUtilsV3 instance;
    private BynHttpCallback callback;

    @SuppressLint("CommitPrefEdits")
    private BynPddGoodsUtilsV3(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Lazily creates one shared instance, and the context from the first call is the one kept.
     */
    public static BynPddGoodsUtilsV3 getInstance(Context context) {
        if (instance == null) {
            instance = new BynPddGoodsUtilsV3(context);
        }
        return instance;
    }

    public synchronized void getGoodsByActivityType(int pn, String activityType, String orderBy, @NonNull BynHttpCallback callback) {
        // The base class answers this request through a copy taken now, so a later caller does
        // not take over its results.
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        requestBodyBuilder.add("sort", orderBy);
        requestBodyBuilder.add("activity_type", String.valueOf(activityType));
        requestBodyBuilder.add("page", String.valueOf(pn));
        // List pages are fixed at 20 items.
        requestBodyBuilder.add("page_size", String.valueOf(20));
        getDataTask("/api/v3/goods/pdd/recommend", requestBodyBuilder);
    }

    public synchronized void getGoodsByKeyWord(int pn, String keyWord, String orderBy, @NonNull BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        requestBodyBuilder.add("sort", orderBy);
        requestBodyBuilder.add("keyword", keyWord);
        requestBodyBuilder.add("page", String.valueOf(pn));
        requestBodyBuilder.add("page_size", String.valueOf(20));
        getDataTask("/api/v3/goods/pdd/search", requestBodyBuilder);
    }

    /*商品详情接口*/

    public synchronized void getGoodsDetailById(String goodsId, int sid, String matter_id, @NonNull BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        requestBodyBuilder.add("item_id", goodsId);
        // platform_id is MALL_ID, which is 2 here.
        requestBodyBuilder.add("platform_id", String.valueOf(MALL_ID));
        // Unlike the TaoBao helper, activity_id is always sent, as an empty string when matter_id
        // is null or empty.
        requestBodyBuilder.add("activity_id", TextUtils.isEmpty(matter_id) ? "" : matter_id);
        getDataTask("/api/v3/goods/detail", requestBodyBuilder);
    }

    @Override
    protected void onSuccessCallback(String response) {
        // Base handling runs before the caller's callback is notified.
        super.onSuccessCallback(response);
        callback.onSuccessCallback(response);
    }

    @Override
    protected void onSuccessCallback(String response, BynBaseModel model) {
        super.onSuccessCallback(response, model);
        callback.onSuccessCallback(response,model);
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

    //拼多多id
    public static final int MALL_ID = 2;
}
