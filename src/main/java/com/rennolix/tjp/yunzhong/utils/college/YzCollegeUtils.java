/*
 * Sends the college list and college article requests through a single app-wide instance built on
 * the application context. Each request method stores the caller's callback, adds the saved
 * yz_token and a page number (plus an id for articles), then hands the form to postDataTaskByJson.
 * That call posts the fields as JSON and copies this object, so the main-thread hooks of the copy
 * forward the reply to the callback stored for that request.
 */
package com.rennolix.tjp.yunzhong.utils.college;

import android.content.Context;

import androidx.annotation.NonNull;

import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.base.YzBaseApiUtils;

import okhttp3.FormBody;

/**
 * 云众平台商学院相关
 */
public class YzCollegeUtils extends YzBaseApiUtils {

    private static YzCollegeUtils instance;
    /**
     * Holds only the latest caller's callback. A reply is routed by the copy taken when its
     * request was sent, not by the current value of this field.
     */
    private YzHttpCallback callback;

    private YzCollegeUtils(Context context) {
        super(context);
    }

    public static YzCollegeUtils getInstance(Context context) {
        if (instance == null) {
            instance = new YzCollegeUtils(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void getCollegeList(int page, @NonNull YzHttpCallback callback) {
        // The assignment precedes postDataTaskByJson because the copy that receives the reply is
        // taken inside that call.
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("yz_token", yzSpImp.getToken());
        params.add("page", String.valueOf(page));
        postDataTaskByJson(YzCollege.COLLEGE_LIST_ACTION, params);
    }

    /**
     * Every field becomes a JSON string. For example, page 2 and id 7 give
     * {"yz_token":"…","id":"7","page":"2"}.
     */
    public synchronized void getCollegeInfoById(int page, int id, @NonNull YzHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("yz_token", yzSpImp.getToken());
        params.add("id", String.valueOf(id));
        params.add("page", String.valueOf(page));
        postDataTaskByJson(YzCollege.COLLEGE_INFO_ACTION, params);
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
