/*
 * Serves three user requests through a single process-wide BynUserUtils built on
 * BynBaseApiUtilsV3: the invite poster, the earnings report and the paged favourites. Each public
 * method first stores its listener in the shared callback field, then passes its path and form to
 * the base's getDataTask. The overridden hooks run the base's handling and then forward every
 * outcome to that field. Because all three methods write the same field, starting one request
 * while another is pending sends the earlier reply to the newer listener.
 */
package com.rennolix.tjp.biyingniao.utils.user.v2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

import okhttp3.FormBody;

/**
 * Request helper for the invite poster, the earnings report and the favourites.
 */
public class BynUserUtils extends BynBaseApiUtilsV3 {

    private static BynUserUtils instance;
    private BynHttpCallback callback;

    private BynUserUtils(Context context) {
        super(context);
    }

    public static BynUserUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BynUserUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The poster and report requests carry an empty form; only the path tells them apart.
     */
    public synchronized void getInvitePoster(@NonNull BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        getDataTask(BynUser.INVITE_POSTER_ACTION, requestBodyBuilder);
    }

    public synchronized void getUserReport(@NonNull BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        getDataTask(BynUser.USER_REPORT_ACTION, requestBodyBuilder);
    }

    public synchronized void getUserCollects(int page, @NonNull BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        requestBodyBuilder.add("page", String.valueOf(page));
        // Favourites are paged at a fixed 20 per page. Page is sent as the caller gives it.
        requestBodyBuilder.add("page_size", String.valueOf(20));
        getDataTask(BynUser.USER_COLLECTS_ACTION, requestBodyBuilder);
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
