/*
 * Sends search suggestion, paged keyword search, hot word and deep search requests, taking every
 * path from the constants in BynSearchV3. Each request stores its callback in the shared field
 * that the five hook overrides forward to after the base class handles the event. The three
 * deepSearchBy methods differ only in name: each sends its argument as keyword through deepSearch
 * to the same deep search path.
 */
package com.rennolix.tjp.biyingniao.utils.search.v3;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

import okhttp3.FormBody;

/**
 * Request helper for suggest, search, hot word and deep search requests. Its paths come from
 * BynSearchV3, and each reply goes to the callback of its own request.
 */
public class BynSearchUtilsV3 extends BynBaseApiUtilsV3 {

    private static BynSearchUtilsV3 instance;
    /**
     * Replaced by each request method. The hooks below read it when results arrive.
     */
    private BynHttpCallback callback;

    @SuppressLint("CommitPrefEdits")
    private BynSearchUtilsV3(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The first call's context builds the shared instance. Later calls return that instance and
     * ignore their own context.
     */
    public static BynSearchUtilsV3 getInstance(Context context) {
        if (instance == null) {
            instance = new BynSearchUtilsV3(context);
        }
        return instance;
    }

    public synchronized void getSearchSuggestByKeyWord(String keyword, @NonNull BynHttpCallback callback) {
        // The base class answers each request through a copy taken when it is sent, so only this
        // caller receives its result.
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        requestBodyBuilder.add("keyword", keyword);
        getDataTask(BynSearchV3.SEARCH_SUGGEST_ACTION, requestBodyBuilder);
    }

    /**
     * mallId is sent as decimal text and pageNum as given. page_size is fixed at 100. For example,
     * mallId 1 and pageNum "2" send mall_id=1, page=2, page_size=100.
     */
    public synchronized void getGoodsByKeyWord(String keyword, int mallId, String pageNum, @NonNull BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        requestBodyBuilder.add("keyword", keyword);
        requestBodyBuilder.add("mall_id", String.valueOf(mallId) );
        requestBodyBuilder.add("page_size", String.valueOf(100));
        requestBodyBuilder.add("page",pageNum);
        getDataTask(BynSearchV3.SEARCH_ACTION, requestBodyBuilder);
    }

    /**
     * Hot words need no parameters, so the form is sent empty.
     */
    public synchronized void getHotWords(@NonNull BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        getDataTask(BynSearchV3.HOT_WORDS_ACTION, requestBodyBuilder);
    }

    public synchronized void deepSearchByTkl(String keyword, @NonNull BynHttpCallback callback) {
        deepSearch(keyword, callback);
    }

    /**
     * The link goes into the same keyword field that a plain keyword would use.
     */
    public synchronized void deepSearchByJdUrl(String url, @NonNull BynHttpCallback callback) {
        deepSearch(url, callback);
    }

    public synchronized void deepSearchByKeyword(String keyword, @NonNull BynHttpCallback callback) {
        deepSearch(keyword, callback);
    }

    /**
     * Called from the synchronized public methods while they hold this object's lock. Java
     * monitors are reentrant, so taking the lock again here does not block.
     */
    private synchronized void deepSearch(String keyword, @NonNull BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        requestBodyBuilder.add("keyword", keyword);
        getDataTask(BynSearchV3.DEEP_SEARCH_ACTION, requestBodyBuilder);
    }

    /**
     * Each hook calls super before the stored callback, so the base class sees the event first.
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
}
