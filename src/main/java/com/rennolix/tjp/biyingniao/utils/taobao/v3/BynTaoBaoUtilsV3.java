package com.rennolix.tjp.biyingniao.utils.taobao.v3;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that sends the promote-link request and forwards every base-class response hook to the
 * callback stored by the promoteUrl call that sent that request.
 */
public class BynTaoBaoUtilsV3 extends BynBaseApiUtilsV3 {

    private static BynTaoBaoUtilsV3 instance;
    private BynHttpCallback callback;

    @SuppressLint("CommitPrefEdits")
    private BynTaoBaoUtilsV3(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The context from the first call is kept; later calls return the same instance and ignore
     * their argument.
     */
    public static BynTaoBaoUtilsV3 getInstance(Context context) {
        if (instance == null) {
            instance = new BynTaoBaoUtilsV3(context);
        }
        return instance;
    }

    /**
     * 接口：淘宝复制推广链接接口
     *
     */
    public synchronized void promoteUrl(@NonNull String item_id, @NonNull BynHttpCallback callback) {

        // The base class answers each request through a copy taken when it is sent, so a later
        // call does not take over this reply.
        this.callback = callback;
        Map<String, Object> params = new HashMap<>();
        params.put("item_id", item_id);
        // pid and rid come from string resources, so every request carries the same values
        // whatever the caller passes.
        params.put("pid", context.getResources().getString(R.string.taobao_pid));
        params.put("rid", context.getResources().getString(R.string.taobao_rid));

        postDataTaskByJson(BynTaoBaoV3.PROMOTE_URL_ACTION, params);
    }

    @Override
    protected void onSuccessCallback(String result) {
        super.onSuccessCallback(result);

        // The base-class handling runs before the caller is told.
        callback.onSuccessCallback(result);
    }

    @Override
    protected void onSuccessCallback(String result, BynBaseModel baseModel) {
        super.onSuccessCallback(result, baseModel);

        callback.onSuccessCallback(result, baseModel);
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
