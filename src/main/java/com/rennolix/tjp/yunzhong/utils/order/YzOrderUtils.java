/*
 * Sends the user's order list and promotion order list requests. Each one carries the saved
 * yz_token, a filter number (status or level) and a page number. Each synchronized method stores
 * the caller's callback and then calls postDataTaskByJson, which converts the form to JSON and
 * copies this object before posting. On the main thread the copy's hooks forward onComplete, then
 * success, failure or authorization failure, to the callback stored for that request.
 */
package com.rennolix.tjp.yunzhong.utils.order;

import android.content.Context;

import androidx.annotation.NonNull;

import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.base.YzBaseApiUtils;

import okhttp3.FormBody;

/**
 * 云众平台订单相关
 */
public class YzOrderUtils extends YzBaseApiUtils {

    private static YzOrderUtils instance;
    private YzHttpCallback callback;

    private YzOrderUtils(Context context) {
        super(context);
    }

    public static YzOrderUtils getInstance(Context context) {
        if (instance == null) {
            instance = new YzOrderUtils(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void getOrder(int status, int page, @NonNull YzHttpCallback callback) {
        // Done before postDataTaskByJson, because the copy made there carries this callback to the
        // reply.
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("yz_token", yzSpImp.getToken());
        // For example, getOrder(1, 2) posts {"yz_token":"…","status":"1","page":"2"} to the order
        // index route.
        params.add("status", String.valueOf(status));
        params.add("page", String.valueOf(page));
        postDataTaskByJson(YzOrder.ORDER_ACTION, params);
    }

    public synchronized void getPromoteOrder(int level, int page, @NonNull YzHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("yz_token", yzSpImp.getToken());
        // This has the same shape as getOrder but with level in place of status. For example,
        // level 2 and page 1 give "level":"2","page":"1".
        params.add("level", String.valueOf(level));
        params.add("page", String.valueOf(page));
        postDataTaskByJson(YzOrder.PROMOTE_ORDER_ACTION, params);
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
     * For a reply whose result is not 1, errorMsg is the server's msg. For an unreadable body it
     * is the HTTP message, and for a network error it is the exception message with code -1.
     */
    @Override
    protected void onFailureCallback(int errorCode, String errorMsg) {
        super.onFailureCallback(errorCode, errorMsg);
        callback.onFailureCallback(errorCode, errorMsg);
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
