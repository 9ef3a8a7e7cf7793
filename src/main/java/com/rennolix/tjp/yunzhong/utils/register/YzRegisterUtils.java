/*
 * Sends the SMS code requests for registration, login and password reset, the phone registration
 * itself, and the password reset by code. None of these adds the saved yz_token. Each synchronized
 * method stores the caller's callback, builds the form and calls postDataTaskByJson. That call
 * posts the fields as one JSON object and copies this object, so the reply's main-thread hooks
 * reach the callback stored for that request.
 */
package com.rennolix.tjp.yunzhong.utils.register;

import android.content.Context;

import androidx.annotation.NonNull;

import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.base.YzBaseApiUtils;

import okhttp3.FormBody;

/**
 * 云众平台注册、验证码相关
 */
public class YzRegisterUtils extends YzBaseApiUtils {

    private static YzRegisterUtils instance;
    private YzHttpCallback callback;

    private YzRegisterUtils(Context context) {
        super(context);
    }

    public static YzRegisterUtils getInstance(Context context) {
        if (instance == null) {
            instance = new YzRegisterUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The three code requests send the same body, {"phone":…}, and differ only in their route.
     */
    public synchronized void getPhoneValidateCodeByRegister(String phone, @NonNull YzHttpCallback callback) {
        // The callback must be stored before postDataTaskByJson copies this object. Otherwise the
        // reply goes to the previous caller.
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("phone", phone);
        postDataTaskByJson(YzRegister.REGISTER_CODE_ACTION, params);
    }

    public synchronized void getPhoneValidateCodeByLogin(String phone, @NonNull YzHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("phone", phone);
        postDataTaskByJson(YzRegister.LOGIN_CODE_ACTION, params);
    }

    public synchronized void getPhoneValidateCodeByForgetPassword(String phone, @NonNull YzHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("phone", phone);
        postDataTaskByJson(YzRegister.FORGET_PASSWORD_CODE_ACTION, params);
    }

    /**
     * The fields are sent in this order as JSON strings: {"phone":…,"code":…,"invite_code":…}.
     */
    public synchronized void phoneRegister(String phone, String code, String inviteCode, @NonNull YzHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("phone", phone);
        params.add("code", code);
        params.add("invite_code", inviteCode);
        postDataTaskByJson(YzRegister.REGISTER_ACTION, params);
    }

    /**
     * The new password travels with the phone number and the SMS code in one body to the password
     * reset route.
     */
    public synchronized void forgetPasswordByCode(String phone, String code, String password, @NonNull YzHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("phone", phone);
        params.add("code", code);
        params.add("password", password);
        postDataTaskByJson(YzRegister.FORGET_PASSWORD_ACTION, params);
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

    /**
     * The server's msg is passed through unchanged. For example, a reply {"result":0,"msg":"…"}
     * with HTTP 200 arrives here as (200, msg).
     */
    @Override
    protected void onFailureCallback(int errorCode, String errorMsg) {
        super.onFailureCallback(errorCode, errorMsg);
        callback.onFailureCallback(errorCode, errorMsg);
    }

    /**
     * The base class runs this ahead of the result hook, so callers can end a loading state before
     * handling the outcome.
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
