/*
 * Builds form bodies for Taobao goods requests (category, album, material, keyword, detail and
 * similar items) and passes each one, with its endpoint path, to the inherited getDataTask. Each
 * public request method first stores its callback in the shared callback field. The five
 * overridden hooks let the base class handle an event, then pass it to whatever callback that
 * field holds when the hook runs. One instance is kept in a static field and handed out by
 * getInstance. Listing requests send the page number and a page_size of 20.
 */
package com.rennolix.tjp.biyingniao.utils.goods.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

import okhttp3.FormBody;

public class BynTaoBaoGoodsUtilsV3 extends BynBaseApiUtilsV3 {

    private static BynTaoBaoGoodsUtilsV3 instance;
    /**
     * One field shared by every request method. Each call replaces it, and all five hooks read it,
     * so it has to be set before getDataTask is called.
     */
    private BynHttpCallback callback;

    @SuppressLint("CommitPrefEdits")
    private BynTaoBaoGoodsUtilsV3(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only the context from the first call builds the instance. Later calls return that same
     * object and ignore their context argument.
     */
    public static BynTaoBaoGoodsUtilsV3 getInstance(Context context) {
        if (instance == null) {
            instance = new BynTaoBaoGoodsUtilsV3(context);
        }
        return instance;
    }

    /*
    商品分类ID接口
     */

    public synchronized void getGoodsByCategoryId(int pn, int categoryId, String orderBy, @NonNull BynHttpCallback callback) {
        // The base class answers each request through a copy taken when it is sent, so the
        // overrides below forward results to the caller of that request.
        this.callback = callback;
        // The numbers are sent as decimal text. For example, pn 2 and categoryId 15 give page=2,
        // category_id=15 and page_size=20, plus sort taken from orderBy as given.
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        requestBodyBuilder.add("sort", orderBy);
        requestBodyBuilder.add("category_id", String.valueOf(categoryId));
        requestBodyBuilder.add("page", String.valueOf(pn));
        requestBodyBuilder.add("page_size", String.valueOf(20));
        getDataTask("/api/v3/goods/bycid", requestBodyBuilder);
    }

    /*
    专辑商品接口
     */
    public synchronized void getGoodsByAlbumId(int pn, String albumId, String orderBy, @NonNull BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        requestBodyBuilder.add("sort", orderBy);
        requestBodyBuilder.add("id", albumId);
        requestBodyBuilder.add("page", String.valueOf(pn));
        requestBodyBuilder.add("page_size", String.valueOf(20));
        getDataTask("/api/v3/goods/album", requestBodyBuilder);
    }

    /*
    商品素材Id接口
     */
    public synchronized void getGoodsByMaterialId(int pn, int materialId, String orderBy, @NonNull BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        requestBodyBuilder.add("sort", orderBy);
        requestBodyBuilder.add("material_id", String.valueOf(materialId));
        requestBodyBuilder.add("page", String.valueOf(pn));
        requestBodyBuilder.add("page_size", String.valueOf(20));
        getDataTask("/api/v3/goods/tb/matter", requestBodyBuilder);
    }

    /**
     * Sends the same fields to the same path as getGoodsByMaterialId, so material_id carries the
     * activity type, such as ACTIVITY_TYPE_99 (4) or ACTIVITY_TYPE_COST_EFFECTIVE (3).
     */
    public synchronized void getGoodsByActivityType(int pn, int materialId, String orderBy, @NonNull BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        requestBodyBuilder.add("sort", orderBy);
        requestBodyBuilder.add("material_id", String.valueOf(materialId));
        requestBodyBuilder.add("page", String.valueOf(pn));
        requestBodyBuilder.add("page_size", String.valueOf(20));
        getDataTask("/api/v3/goods/tb/matter", requestBodyBuilder);
    }


    public synchronized void getGoodsByKeyWord(int pn, String keyWord, String orderBy, @NonNull BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        requestBodyBuilder.add("sort", orderBy);
        requestBodyBuilder.add("keyword", keyWord);
        requestBodyBuilder.add("page", String.valueOf(pn));
        requestBodyBuilder.add("page_size", String.valueOf(20));
        // Keyword search for this platform goes to the tb/own path, not to the search paths in
        // BynSearchV3.
        getDataTask("/api/v3/goods/tb/own", requestBodyBuilder);
    }

    /*
    商品详情接口
     */

    public synchronized void getGoodsDetailById(String goodsId, int sid, String matter_id, @NonNull BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        requestBodyBuilder.add("item_id", goodsId);
        // platform_id comes from this class's MALL_ID (1), which is how the shared detail path
        // tells this platform apart.
        requestBodyBuilder.add("platform_id", String.valueOf(MALL_ID));
        // A null or empty matter_id leaves activity_id out of the form entirely instead of sending
        // an empty value.
        if (!TextUtils.isEmpty(matter_id)) {
            requestBodyBuilder.add("activity_id", matter_id);
        }
        getDataTask("/api/v3/goods/detail", requestBodyBuilder);
    }

    /*
    相似商品接口
     */

    public synchronized void getGoodsSimilar(String goodsId, int pn, int pageSize, @NonNull BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        requestBodyBuilder.add("item_id", goodsId);
        requestBodyBuilder.add("page", String.valueOf(pn));
        // A zero or negative pageSize falls back to 10. For example, 0 sends page_size=10 and 30
        // sends page_size=30.
        requestBodyBuilder.add("page_size", String.valueOf(pageSize > 0 ? pageSize : 10));
        getDataTask("/api/v3/goods/tb/similar", requestBodyBuilder);
    }

    /**
     * Each hook calls super first, so the base class handles the event before the stored callback
     * hears of it.
     */
    @Override
    protected void onSuccessCallback(String response) {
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

    //淘宝id
    public static final int MALL_ID = 1;

    /*
    商品素材类型
     */

    // 9块9特卖
    public static final int ACTIVITY_TYPE_99 = 4;

    // 超值特卖
    public static final int ACTIVITY_TYPE_COST_EFFECTIVE = 3;
}
