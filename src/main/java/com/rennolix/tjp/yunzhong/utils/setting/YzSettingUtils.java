/*
 * Sends the platform-settings and app-version requests from one shared instance and relays each
 * reply to the caller's callback. A request method stores the callback, builds a form body and
 * passes the action path and form to the inherited postDataTaskByJson. The inherited reply hooks
 * below run their base handling and then forward to the stored callback.
 */
package com.rennolix.tjp.yunzhong.utils.setting;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.base.YzBaseApiUtils;

import okhttp3.FormBody;

/**
 * 云众平台设置相关
 * */
public class YzSettingUtils extends YzBaseApiUtils {

    private static YzSettingUtils instance;

    /**
     * The latest caller's callback. The base class answers each request through a copy taken when
     * it is sent, so a reply still reaches the callback of its own request.
     */
    private YzHttpCallback callback;

    /**
     * Silences the Android lint check that flags a preferences editor obtained without commit or
     * apply.
     */
    @SuppressLint("CommitPrefEdits")
    private YzSettingUtils(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The first caller's context is kept for the life of the process; contexts passed on later
     * calls are ignored.
     */
    public static YzSettingUtils getInstance(Context context) {
        if (instance == null) instance = new YzSettingUtils(context);
        return instance;
    }

    /**
     * 云众平台设置
     * */
    public synchronized void getCpsSetting(@NonNull YzHttpCallback callback) {

        // Stored before posting, so the reply hooks below forward to this caller.
        this.callback = callback;

        //拼接请求参数
        FormBody.Builder params = new FormBody.Builder();
        // The token is read from the inherited yzSpImp store and sent as the yz_token form field.
        params.add("yz_token", yzSpImp.getToken());

        postDataTaskByJson(YzSetting.CPS_SETTING_ACTION, params);
    }

    /**
     * 软件版本号
     * @param apkName 软件包名称(必填)
     * @param version_code 软件版本号(必填)
     * */
    public synchronized void getCpsAppVersion(String apkName, int version_code, @NonNull YzHttpCallback callback) {

        this.callback = callback;

        //拼接请求参数
        FormBody.Builder params = new FormBody.Builder();
        params.add("apk_name", apkName);
        // Form values are strings, so a version code of 12 is sent as "12".
        params.add("version_code", String.valueOf(version_code));

        postDataTaskByJson(YzSetting.CPS_APP_VERSION, params);
    }

    /**
     * Each hook runs the base class handling first and then passes the same arguments to the
     * stored callback.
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
