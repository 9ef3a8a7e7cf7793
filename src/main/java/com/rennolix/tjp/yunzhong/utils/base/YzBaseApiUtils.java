package com.rennolix.tjp.yunzhong.utils.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.rennolix.tjp.R;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.sp.YzSpImp;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base of the Yz API helpers. A request goes to
 * {@code <yz_domain>/addons/yun_shop/api.php?shop_id=null&type=14&i=<yz_i>&route=<route>}; the reply
 * {@code {result, msg, data}} counts as success when result is 1. HTTP 401 means the token is
 * missing or no longer valid. The hooks run on the main thread: onComplete first, then one other.
 */
public class YzBaseApiUtils implements Cloneable {

    /** HTTP status the server answers when the yz_token is not accepted. */
    public static final int AUTHORIZATION_FAILURE_CODE = 401;

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    protected Context context;
    protected YzSpImp yzSpImp;

    protected YzBaseApiUtils(Context context) {
        this.context = context;
        this.yzSpImp = YzSpImp.getInstance(context);
    }

    /** The route is appended to this. */
    protected String getBaseUrl() {
        return String.format(context.getString(R.string.url), context.getString(R.string.yz_domain),
                context.getString(R.string.yz_i));
    }

    /**
     * Posts the form fields as one JSON object.
     */
    protected void postDataTaskByJson(String route, FormBody.Builder params) {
        FormBody form = params.build();
        JsonObject json = new JsonObject();
        for (int i = 0; i < form.size(); i++) {
            json.addProperty(form.name(i), form.value(i));
        }
        Request request = new Request.Builder().url(getBaseUrl() + route)
                .post(RequestBody.create(MEDIA_TYPE_JSON, json.toString())).build();
        // The reply goes to a copy of this helper taken now, so its hooks reach the callback
        // stored for this request even when a later request has stored another one meanwhile.
        final YzBaseApiUtils sender;
        try {
            sender = (YzBaseApiUtils) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(() -> {
                    sender.onComplete();
                    sender.onFailureCallback(-1, e.getMessage());
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String message = response.message();
                String body = response.body() == null ? "" : response.body().string();
                deliver(() -> sender.handleResponse(code, message, body));
            }
        });
    }

    private void handleResponse(int code, String message, String body) {
        onComplete();
        if (code == AUTHORIZATION_FAILURE_CODE) {
            onAuthorizationFailureCallback();
            return;
        }
        YzBaseModel model;
        try {
            JSONObject jsonObject = new JSONObject(body);
            model = new YzBaseModel();
            model.result = jsonObject.getInt("result");
            model.msg = jsonObject.optString("msg");
            model.data = jsonObject.has("data") ? jsonObject.get("data").toString() : null;
        } catch (Exception e) {
            onFailureCallback(code, message);
            return;
        }
        if (model.result == 1) {
            onSuccessCallback(body, model);
        } else {
            onFailureCallback(code, model.msg);
        }
    }

    private static void deliver(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    protected void onSuccessCallback(String result) {
    }

    protected void onSuccessCallback(String result, YzBaseModel baseModel) {
    }

    protected void onFailureCallback(int errorCode, String errorMsg) {
    }

    protected void onAuthorizationFailureCallback() {
    }

    protected void onComplete() {
    }
}
