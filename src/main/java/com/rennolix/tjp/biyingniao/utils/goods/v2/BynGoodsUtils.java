/*
 * Asks for the flash-sale sessions and the goods of one session as JSON POSTs, and relays each
 * reply to the callback given with that request. Both request methods set the callback and send
 * under the instance lock. The base class copies this helper at send time, which keeps each reply
 * bound to its own callback even when calls overlap.
 */
package com.rennolix.tjp.biyingniao.utils.goods.v2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

import java.util.HashMap;
import java.util.Map;

/**
 * Request helper for the flash-sale sessions and their goods (posted as JSON).
 */
public class BynGoodsUtils extends BynBaseApiUtilsV3 {

    private static BynGoodsUtils instance;
    private BynHttpCallback callback;

    private BynGoodsUtils(Context context) {
        super(context);
    }

    public static BynGoodsUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BynGoodsUtils(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void getGoodsFlashSalePost(@NonNull BynHttpCallback callback) {
        this.callback = callback;
        Map<String, Object> params = new HashMap<>();
        // An empty map is serialised as {}, so the body is an empty JSON object rather than
        // absent.
        postDataTaskByJson(BynGoods.FLASH_SALE_ACTION, params);
    }

    public synchronized void getGoodsFlashSaleItemsPost(int page, String time, @NonNull BynHttpCallback callback) {
        this.callback = callback;
        Map<String, Object> params = new HashMap<>();
        params.put("time", time);
        params.put("page", page);
        // page and page_size go out as JSON numbers and time as a string; the map's key order is
        // not fixed, so the JSON fields can appear in any order.
        params.put("page_size", 20);
        postDataTaskByJson(BynGoods.FLASH_SALE_ITEMS_ACTION, params);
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
