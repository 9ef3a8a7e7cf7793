/*
 * Sends the three login requests: a WeChat code, a phone number with a password, or a phone number
 * with an SMS code. None of them adds the saved yz_token. Each method stores the caller's callback
 * and then calls postDataTaskByJson, which posts the fields as JSON and copies this object. The
 * copy's main-thread hooks forward the reply to the callback that belonged to that request.
 */
package com.rennolix.tjp.yunzhong.utils.login;

import android.content.Context;

import androidx.annotation.NonNull;

import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.base.YzBaseApiUtils;

import okhttp3.FormBody;

/**
 * 云众平台登录相关
 */
public class YzLoginUtils extends YzBaseApiUtils {

    private static YzLoginUtils instance;
    private YzHttpCallback callback;

    private YzLoginUtils(Context context) {
        super(context);
    }

    public static YzLoginUtils getInstance(Context context) {
        if (instance == null) {
            instance = new YzLoginUtils(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void wxLogin(String code, @NonNull YzHttpCallback callback) {
        // Must precede postDataTaskByJson, since the copy that later receives the reply is taken
        // inside it.
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        // The only field is code, so the body is {"code":"<given code>"}.
        params.add("code", code);
        postDataTaskByJson(YzLogin.WX_LOGIN_ACTION, params);
    }

    public synchronized void phoneLoginByPassword(String phone, String password, @NonNull YzHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        // The JSON keeps the order in which fields are added: {"phone":…,"password":…}.
        params.add("phone", phone);
        params.add("password", password);
        postDataTaskByJson(YzLogin.PASSWORD_LOGIN_ACTION, params);
    }

    public synchronized void phoneLoginByValidateCode(String phone, String code, @NonNull YzHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("phone", phone);
        // This uses the same key, code, as wxLogin, but sends it to the SMS login route together
        // with phone.
        params.add("code", code);
        postDataTaskByJson(YzLogin.VALIDATE_CODE_LOGIN_ACTION, params);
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
     * Forwarded first for every reply. An HTTP 401 is followed only by
     * onAuthorizationFailureCallback.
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
