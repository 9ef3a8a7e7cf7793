/*
 * Asks the server to send a registration SMS code through a single process-wide BynRegisterUtils
 * built on BynBaseApiUtilsV3. getPhoneValidateCodeByRegister stores the caller's listener and
 * passes the phone number to the base as a parameter map. The overridden hooks let the base act on
 * each outcome first, then forward it unchanged to the stored listener. A later call replaces that
 * listener.
 */
package com.rennolix.tjp.biyingniao.utils.register;

import android.content.Context;

import androidx.annotation.NonNull;

import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

import java.util.HashMap;
import java.util.Map;

/**
 * Request helper for the register SMS code.
 */
public class BynRegisterUtils extends BynBaseApiUtilsV3 {

    private static BynRegisterUtils instance;
    private BynHttpCallback callback;

    private BynRegisterUtils(Context context) {
        super(context);
    }

    public static BynRegisterUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BynRegisterUtils(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void getPhoneValidateCodeByRegister(String phone, @NonNull BynHttpCallback callback) {
        this.callback = callback;
        // Unlike its form-based siblings, this request puts the phone in a map for
        // postDataTaskByJson. The phone is stored as given, and HashMap accepts a null value, so
        // no check happens before the base receives it.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        postDataTaskByJson(BynRegister.REGISTER_VALIDATE_CODE_ACTION, params);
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
