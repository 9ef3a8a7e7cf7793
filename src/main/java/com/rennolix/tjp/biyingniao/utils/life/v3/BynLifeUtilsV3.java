/*
 * Requests the list of popularize platforms and a promotion link for one of them, passing each
 * form body and path to the inherited getDataTask. Each request stores its callback in one shared
 * field. The five hooks let the base class handle an event first and then forward it to that
 * field's callback.
 */
package com.rennolix.tjp.biyingniao.utils.life.v3;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

import okhttp3.FormBody;

/**
 * Request helper for the popularize endpoints. Like the goods helpers, it answers each request
 * through the callback stored when that request was sent.
 */
public class BynLifeUtilsV3 extends BynBaseApiUtilsV3 {

    private static BynLifeUtilsV3 instance;
    private BynHttpCallback callback;

    @SuppressLint("CommitPrefEdits")
    private BynLifeUtilsV3(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The context from the first call builds the shared instance. Later calls return it and ignore
     * their own context.
     */
    public static BynLifeUtilsV3 getInstance(Context context) {
        if (instance == null) {
            instance = new BynLifeUtilsV3(context);
        }
        return instance;
    }

    public synchronized void getLifeCouponPromote(@NonNull BynHttpCallback callback) {
        // The base class answers each request through a copy taken when it is sent, so only this
        // caller is notified.
        this.callback = callback;
        // The platforms request sends an empty form with no fields.
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        getDataTask("/api/v3/popularize/platforms", requestBodyBuilder);
    }

    public synchronized void getLifeCouponPromoteUrlById(String mallId, int sid, String phone, @NonNull BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        // mallId is sent unchanged as the id field.
        requestBodyBuilder.add("id", mallId);
        // sid is added only when it is positive. For example, 0 or -1 leaves it off, while 7 sends
        // sid=7. phone is always sent as given.
        if (sid > 0) {
            requestBodyBuilder.add("sid", String.valueOf(sid));
        }
        requestBodyBuilder.add("phone", phone);
        getDataTask("/api/v3/popularize/cps", requestBodyBuilder);
    }

    /**
     * Forwards to whichever callback was stored last, after the base class has handled the
     * response.
     */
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

    // 抢购
    public static final int FLASH_SALE_MODE = 1;
}
