package com.rennolix.tjp.biyingniao.utils.base.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.sp.v3.BynSpImpV3;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base of the Byn API helpers. A request goes to {@code <domain><path>} with the stored Byn token
 * as query parameter {@code token} (when there is one); the reply {@code {code, msg, data}} counts
 * as success when code is 0. HTTP 401 means the token is missing or no longer valid. The hooks run
 * on the main thread: onComplete first, then one other.
 */
public class BynBaseApiUtilsV3 implements Cloneable {

    /** HTTP status the server answers when the token is not accepted. */
    public static final int AUTHORIZATION_FAILURE_CODE = 401;
    /** Envelope code of a successful reply. */
    public static final int SUCCESS_CODE = 0;

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    protected Context context;
    protected BynSpImpV3 bynSpImpV3;
    protected Gson gson = new Gson();

    protected BynBaseApiUtilsV3(Context context) {
        this.context = context;
        this.bynSpImpV3 = BynSpImpV3.getInstance(context);
    }

    /** The path is appended to this. */
    protected String getBaseUrl() {
        return context.getString(R.string.domain);
    }

    private HttpUrl.Builder urlBuilder(String path) {
        HttpUrl.Builder builder = Objects.requireNonNull(HttpUrl.parse(getBaseUrl() + path)).newBuilder();
        String token = bynSpImpV3.getToken();
        if (!TextUtils.isEmpty(token)) {
            builder.addQueryParameter("token", token);
        }
        return builder;
    }

    /**
     * GET with the form fields as the query.
     */
    protected void getDataTask(String path, FormBody.Builder params) {
        FormBody form = params.build();
        HttpUrl.Builder builder = urlBuilder(path);
        for (int i = 0; i < form.size(); i++) {
            builder.addQueryParameter(form.name(i), form.value(i));
        }
        enqueue(new Request.Builder().url(builder.build()).get().build());
    }

    /**
     * POST with the parameters as one JSON object.
     */
    protected void postDataTaskByJson(String path, Map<String, Object> params) {
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, gson.toJson(params));
        enqueue(new Request.Builder().url(urlBuilder(path).build()).post(body).build());
    }

    private void enqueue(Request request) {
        // The reply goes to a copy of this helper taken now, so its hooks reach the callback
        // stored for this request even when a later request has stored another one meanwhile.
        final BynBaseApiUtilsV3 sender;
        try {
            sender = (BynBaseApiUtilsV3) clone();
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

    private void handleResponse(int httpCode, String message, String body) {
        onComplete();
        if (httpCode == AUTHORIZATION_FAILURE_CODE) {
            onAuthorizationFailureCallback();
            return;
        }
        BynBaseModel model;
        try {
            JSONObject jsonObject = new JSONObject(body);
            model = new BynBaseModel();
            model.code = jsonObject.getInt("code");
            model.msg = jsonObject.optString("msg");
            model.data = jsonObject.has("data") ? jsonObject.get("data").toString() : null;
        } catch (Exception e) {
            onFailureCallback(httpCode, message);
            return;
        }
        if (model.code == SUCCESS_CODE) {
            onSuccessCallback(body, model);
        } else {
            onFailureCallback(model.code, model.msg);
        }
    }

    private static void deliver(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    protected void onSuccessCallback(String response) {
    }

    protected void onSuccessCallback(String response, BynBaseModel model) {
    }

    protected void onFailureCallback(int code, String msg) {
    }

    protected void onAuthorizationFailureCallback() {
    }

    protected void onComplete() {
    }
}
