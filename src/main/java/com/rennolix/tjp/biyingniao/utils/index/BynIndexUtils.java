/*
 * Fetches the home page blocks through a single process-wide BynIndexUtils built on
 * BynBaseApiUtilsV3. getIndexHome stores the caller's listener in callback, then passes the home
 * path and an empty form to the base's getDataTask. The base reports back through the overridden
 * hooks. Each hook runs the base's own handling first and then forwards the same arguments to the
 * stored listener. One instance and one callback field serve every caller, so a reply reaches
 * whichever listener the latest getIndexHome call stored.
 */
package com.rennolix.tjp.biyingniao.utils.index;

import android.content.Context;

import androidx.annotation.NonNull;

import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

import okhttp3.FormBody;

/**
 * Request helper for the home page blocks (banners, zones, channels, middles, flash sales).
 */
public class BynIndexUtils extends BynBaseApiUtilsV3 {

    private static BynIndexUtils instance;
    private BynHttpCallback callback;

    private BynIndexUtils(Context context) {
        super(context);
    }

    public static BynIndexUtils getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the shared instance holds no reference to
            // the Activity that asked for it.
            instance = new BynIndexUtils(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void getIndexHome(@NonNull BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        getDataTask(BynIndex.INDEX_HOME_ACTION, requestBodyBuilder);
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
