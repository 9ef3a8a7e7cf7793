/*
 * Sends the user info, report and poster requests from one shared instance and relays each reply
 * to the caller's callback. All three requests build the same form, a single yz_token field read
 * from the inherited yzSpImp store. They differ only in the action path given to
 * postDataTaskByJson. The callback field is written before each post and read by the reply hooks,
 * which run the base handling and then forward.
 */
package com.rennolix.tjp.yunzhong.utils.user;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.base.YzBaseApiUtils;

import okhttp3.FormBody;

/**
 * 云众平台用户相关
 * */
public class YzUserUtils extends YzBaseApiUtils {

    private static YzUserUtils instance;

    /**
     * One field is shared by info, report and poster requests. Each call overwrites it; the base
     * class answers each request through a copy taken when it is sent, so a reply still reaches
     * the callback of its own request.
     */
    private YzHttpCallback callback;

    /**
     * Silences the Android lint check that flags a preferences editor obtained without commit or
     * apply.
     */
    @SuppressLint("CommitPrefEdits")
    private YzUserUtils(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Lazily created on first use; the context from that first call is kept and later ones are
     * ignored.
     */
    public static YzUserUtils getInstance(Context context) {
        if (instance == null) instance = new YzUserUtils(context);
        return instance;
    }

    /**
     * 云众平台用户信息
     * */
    public synchronized void getUserInfo(@NonNull YzHttpCallback callback) {

        // Must be set before postDataTaskByJson so the hooks below reach this caller.
        this.callback = callback;

        //拼接请求参数
        FormBody.Builder params = new FormBody.Builder();
        params.add("yz_token", yzSpImp.getToken());

        postDataTaskByJson(YzUser.USER_INFO_ACTION, params);
    }

    /**
     * 云众平台用户报表
     * */
    public synchronized void getUserReport(@NonNull YzHttpCallback callback) {

        this.callback = callback;

        //拼接请求参数
        FormBody.Builder params = new FormBody.Builder();
        params.add("yz_token", yzSpImp.getToken());

        // Same token-only form as getUserInfo; only the action path differs.
        postDataTaskByJson(YzUser.USER_REPORT_ACTION, params);
    }

    /**
     * 云众平台用户海报
     * */
    public synchronized void getUserPoster(@NonNull YzHttpCallback callback) {

        this.callback = callback;

        //拼接请求参数
        FormBody.Builder params = new FormBody.Builder();
        params.add("yz_token", yzSpImp.getToken());

        postDataTaskByJson(YzUser.USER_POSTER_ACTION, params);
    }

    /**
     * Base handling runs first, then the stored callback receives the raw result string.
     */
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
     * Completion is forwarded like the other hooks, after the base class's own completion
     * handling.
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
