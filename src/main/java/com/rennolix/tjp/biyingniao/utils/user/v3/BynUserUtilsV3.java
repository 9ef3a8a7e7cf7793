/*
 * Serves three user requests through a single process-wide BynUserUtilsV3 built on
 * BynBaseApiUtilsV3. getUserInfo and isUnionOauthPdd each pass an empty form to getDataTask.
 * outLogin sends a parameter map through postDataTaskByJson. Every public method first stores its
 * listener in the shared callback field. The overridden hooks then let the base handle each
 * outcome before forwarding it to that listener, so the listener of the most recent call receives
 * whatever reply arrives next.
 */
package com.rennolix.tjp.biyingniao.utils.user.v3;

import android.content.Context;

import androidx.annotation.NonNull;

import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;
import com.rennolix.tjp.R;

import okhttp3.FormBody;

import java.util.HashMap;
import java.util.Map;

/**
 * Request helper for the user info, the Pinduoduo authorization state and the login by Yz uid.
 */
public class BynUserUtilsV3 extends BynBaseApiUtilsV3 {

    private static BynUserUtilsV3 instance;
    private BynHttpCallback callback;

    private BynUserUtilsV3(Context context) {
        super(context);
    }

    public static BynUserUtilsV3 getInstance(Context context) {
        if (instance == null) {
            instance = new BynUserUtilsV3(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void getUserInfo(@NonNull BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        getDataTask(BynUserV3.USER_INFO_ACTION, requestBodyBuilder);
    }

    public synchronized void isUnionOauthPdd(@NonNull BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        getDataTask(BynUserV3.UNION_OAUTH_PDD_ACTION, requestBodyBuilder);
    }

    public synchronized void outLogin(int uid, @NonNull BynHttpCallback callback) {
        this.callback = callback;
        Map<String, Object> params = new HashMap<>();
        // uid goes into the map as an Integer, not as a string as in the form-based requests.
        params.put("uid", uid);
        // context is the field inherited from the base. getInstance passes the application
        // context, so the app key comes from the app's own string resources.
        params.put("app_key", context.getString(R.string.byn_app_key));
        postDataTaskByJson(BynUserV3.OUT_LOGIN_ACTION, params);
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
