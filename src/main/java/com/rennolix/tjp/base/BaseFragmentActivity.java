/*
 * Base screen class that gives subclasses one shared HTTP client, JSON envelope parsing,
 * SweetAlert dialogs, title-bar slots and permission checks. postDataTask and getDataTask build
 * their URL from string resources or from a fixed base, depending on isMultiChannel, and send
 * asynchronously. On the UI thread they call onComplete and then a success or failure callback.
 * Replies pass through fromJsonGetData, which refills the shared baseModel and jsonObject. Each
 * show helper dismisses and replaces the single sweetAlertDialog field and reads isCancelable; the
 * dismiss helpers reset both dialog flags to true. Title setters need onFindTitleView to have run
 * first.
 */
package com.rennolix.tjp.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jaeger.library.StatusBarUtil;
import com.jfc.app.customviewlibs.base.BaseParentsFragmentActivity;
import com.rennolix.tjp.R;
import com.rennolix.tjp.conifg.aes.AES;
import com.rennolix.tjp.model.BaseModel;
import com.rennolix.tjp.sp.SpImp;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Concrete subclasses must implement getFormBody. The title-bar fields stay null unless the layout
 * holds the matching ids, and every setLeft, setRight and setTitleView call dereferences them.
 */
public abstract class BaseFragmentActivity extends BaseParentsFragmentActivity {
    /**
     * Holds the dialog_loading text, read from resources in onCreate; it is null before then.
     */
    protected String loading;
    /**
     * Holds the dialog_checkout text, also read from resources in onCreate.
     */
    protected String checkout;
    /**
     * Last JSON object parsed by fromJsonGetData; each call replaces it, so it reflects only the
     * most recent response parsed on this screen.
     */
    protected JSONObject jsonObject;
    protected Gson gson;
    protected SpImp spImp;
    /**
     * One model shared by all requests: fromJsonGetData overwrites data, msg and result on this
     * same object and returns it. A reference kept from an earlier callback therefore shows the
     * values of the latest parsed response.
     */
    protected BaseModel baseModel = new BaseModel();
    /**
     * When true, fromJson and fromJsonGetData run the text through AES.decrypt before logging and
     * parsing; the fromJsonGetModel overloads never decrypt.
     */
    protected boolean isAes = false;
    /**
     * Shared client for postDataTask and getDataTask, created in onCreate; upload builds its own
     * client instead.
     */
    protected OkHttpClient okHttpClient;
    /**
     * Selects the URL base for every request. True formats R.string.url with R.string.domain and
     * R.string.i; false uses the fixed base whose last query parameter is route=, so the url
     * argument becomes the route value.
     */
    public boolean isMultiChannel = true;

    private ImageButton leftBtn1;
    private ImageButton leftBtn2;
    private ImageButton rightBtn1;
    private ImageButton rightBtn2;
    private TextView leftText1;
    private TextView leftText2;
    private TextView rightText1;
    private TextView rightText2;
    private TextView titleTextView;
    /**
     * Content type for the JSON-string post; the same value is also added there as an explicit
     * header.
     */
    private MediaType mediaTypeJson = MediaType.parse("application/json; charset=utf-8");

    /**
     * Read by each dialog builder when it creates a dialog, so changing it affects only later
     * dialogs; the dismiss helpers set it back to true.
     */
    boolean isCancelable = true;
    /**
     * Controls both the cancel text and the cancel button's visibility for dialogs built later.
     * The loading dialog does not read it and always hides the button.
     */
    boolean isShowCancelButton = true;

    /**
     * The one dialog this screen manages. Each show helper dismisses whatever it holds and
     * replaces it, and onBaseFailure and the dismiss helpers act on whatever it holds at that
     * moment.
     */
    public SweetAlertDialog sweetAlertDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These are set before super.onCreate, so they already exist while the parent class runs
        // its own onCreate. The dialog is created afterwards and is not shown here, which gives
        // the field a non-null value before any show call.
        gson = new Gson();
        spImp = SpImp.getInstance(BaseFragmentActivity.this);
        okHttpClient = new OkHttpClient();
        checkout = getResources().getString(R.string.dialog_checkout);
        loading = getResources().getString(R.string.dialog_loading);
        super.onCreate(savedInstanceState);
        sweetAlertDialog = new SweetAlertDialog(BaseFragmentActivity.this);
    }

    @Override
    protected void onFindTitleView() {
        // The title-bar views are looked up before super.onFindTitleView, so they are already set
        // when the parent's version runs. A view absent from the layout leaves its field null, and
        // the matching setter then throws NullPointerException.
        leftBtn1 = (ImageButton) findViewById(R.id.leftBtn1);
        leftBtn2 = (ImageButton) findViewById(R.id.leftBtn2);
        rightBtn1 = (ImageButton) findViewById(R.id.rightBtn1);
        rightBtn2 = (ImageButton) findViewById(R.id.rightBtn2);

        leftText1 = (TextView) findViewById(R.id.leftText1);
        leftText2 = (TextView) findViewById(R.id.leftText2);
        rightText1 = (TextView) findViewById(R.id.rightText1);
        rightText2 = (TextView) findViewById(R.id.rightText2);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        super.onFindTitleView();
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitleView(String title) {
        // Null and empty titles both clear the text rather than passing null to the view.
        if (TextUtils.isEmpty(title)) {
            titleTextView.setText("");
        } else {
            titleTextView.setText(title);
        }
    }

    /**
     * post请求抽取
     *
     * @param jsonParams
     * @param okHttpCallback
     */
    protected void postDataTask(@NonNull String url, @NonNull String jsonParams, @NonNull final OkHttpCallback okHttpCallback) {
        // Example: with isMultiChannel false and url member.info, the request goes to the fixed
        // base ending in route=member.info. With it true, the route is appended to the formatted
        // resource URL. In both cases the url argument is appended as given, without encoding.
        String urls = isMultiChannel ? new StringBuilder().append
                (String.format(getResources().getString(R.string.url), getResources().getString(R.string.domain),
                        getResources().getString(R.string.i))).append(url).toString() : new StringBuilder()
                .append("https://dev3.mall.example/addons/yun_shop/api.php?shop_id=null&type=14&i=2&route=").append(url).toString();
        // The JSON text is sent unchanged as the body; nothing here encrypts it, whatever isAes
        // holds.
        final RequestBody body = FormBody.create(mediaTypeJson, jsonParams);
        final Request request = new Request.Builder().url(urls).post(body)
                .addHeader("Content-Type", "application/json; charset=utf-8").build();
        // enqueue returns at once and OkHttp calls the callback on its own worker thread. Each
        // result is therefore moved to the UI thread with runOnUiThread before okHttpCallback sees
        // it, so callbacks may touch views.
        okHttpClient.newCall(request).enqueue(new Callback() {
            // Network errors, timeouts and cancellations arrive here. The code handed to
            // onFailureCallback is the call's hash code, not an HTTP status, so callers cannot
            // read it as a status.
            @Override
            public void onFailure(final Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        okHttpCallback.onComplete();
                        okHttpCallback.onFailureCallback(call.hashCode(), e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // The body is read here, on OkHttp's thread, and the response is closed whatever
                // its status. A failed read is reported like a failed call.
                final String result;
                try {
                    // Only a 2xx response with a body is read. Any other status leaves result
                    // null, which is reported below with the HTTP status and its reason phrase,
                    // for example 500 and its message.
                    result = response.isSuccessful() && response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // onComplete runs first on every path, before success or failure, so a
                        // caller can end a loading state there whatever the outcome.
                        okHttpCallback.onComplete();
                        try {
                            if (result != null) {
                                // Worked case: body {"result":1,"msg":"ok","data":{}} gives a
                                // model with result 1 and goes to onSuccessCallback with that
                                // model and the raw, undecrypted body text. The same body with
                                // result 0 goes to onFailureCallback with the HTTP status, such as
                                // 200, and the text ok.
                                BaseModel jsonObj = fromJsonGetData(result);
                                if (jsonObj.result == 1) {
                                    okHttpCallback.onSuccessCallback(jsonObj, result);
                                } else {
                                    okHttpCallback.onFailureCallback(response.code(), jsonObj.msg);
                                }
                            } else {
                                okHttpCallback.onFailureCallback(response.code(), response.message());
                            }
                        } catch (Exception e) {
                            // Ends here when the body is not JSON, lacks data, msg or result, or
                            // fails decryption; the exception message is reported with the HTTP
                            // status. An exception thrown inside onSuccessCallback is caught here
                            // too, and onFailureCallback is then also called for the same
                            // response.
                            e.printStackTrace();
                            okHttpCallback.onFailureCallback(response.code(), e.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * post请求抽取
     *
     * @param url
     * @param formBodyBuilder
     * @param okHttpCallback
     */
    protected void postDataTask(@NonNull String url, @NonNull FormBody.Builder formBodyBuilder, @NonNull final OkHttpCallback okHttpCallback) {
        // FormBody supplies its own application/x-www-form-urlencoded content type, so no header
        // is added here.
        RequestBody body = formBodyBuilder.build();
        // Same URL rule as the JSON post: the resource-formatted base when isMultiChannel is true,
        // the fixed base otherwise, with url appended as the route.
        String urls = isMultiChannel ? new StringBuilder().append
                (String.format(getResources().getString(R.string.url), getResources().getString(R.string.domain),
                        getResources().getString(R.string.i))).append(url).toString() : new StringBuilder()
                .append("https://dev3.mall.example/addons/yun_shop/api.php?shop_id=null&type=14&i=2&route=").append(url).toString();
        Request request = new Request.Builder().url(urls).post(body).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            // Same failure path as the JSON post: onComplete first, then the call's hash code in
            // place of a status.
            @Override
            public void onFailure(final Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        okHttpCallback.onComplete();
                        okHttpCallback.onFailureCallback(call.hashCode(), e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // The body is read here, on OkHttp's thread, and the response is closed whatever
                // its status. A failed read is reported like a failed call.
                final String jsonstring;
                try {
                    // Same reading rule: only a successful response with a body gives text;
                    // otherwise jsonstring is null and the reason phrase is reported.
                    jsonstring = response.isSuccessful() && response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        okHttpCallback.onComplete();
                        try {
                            if (jsonstring != null) {
                                BaseModel jsonObj = fromJsonGetData(jsonstring);
                                // 1 is the only success value. Any other number sends the server's
                                // msg to onFailureCallback together with the HTTP status.
                                if (jsonObj.result == 1) {
                                    okHttpCallback.onSuccessCallback(jsonObj, jsonstring);
                                } else {
                                    okHttpCallback.onFailureCallback(response.code(), jsonObj.msg);
                                }
                            } else {
                                okHttpCallback.onFailureCallback(response.code(), response.message());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            okHttpCallback.onFailureCallback(response.code(), e.getMessage());
                        }
                    }
                });
            }
        });

    }

    /**
     * Each concrete subclass supplies a form builder through this method.
     */
    public abstract FormBody.Builder getFormBody();

    /**
     * get请求抽取
     *
     * @param okHttpCallback
     */
    protected void getDataTask(@NonNull String url, @NonNull FormBody.Builder formBodyBuilder, @NonNull final OkHttpCallback okHttpCallback) {
        // Builds the same base URL as the posts; the form pairs go into the query string instead
        // of a body.
        String urls = isMultiChannel ? new StringBuilder().append
                (String.format(getResources().getString(R.string.url), getResources().getString(R.string.domain),
                        getResources().getString(R.string.i))).append(url).toString() : new StringBuilder()
                .append("https://dev3.mall.example/addons/yun_shop/api.php?shop_id=null&type=14&i=2&route=").append(url).toString();
        // HttpUrl.parse returns null for text that is not a valid http or https URL.
        // requireNonNull then throws NullPointerException on the caller's thread, and no request
        // is sent and no callback runs.
        HttpUrl.Builder httpBuilder = Objects.requireNonNull(HttpUrl.parse(urls)).newBuilder();
        // build() is called afresh for each access; the builder is not changed, so every build
        // gives the same pairs in the same order. Example: pairs page=1 and size=20 append
        // &page=1&size=20 after the route, with HttpUrl percent-encoding names and values.
        for (int i = 0; i < formBodyBuilder.build().size(); i++) {
            httpBuilder.addQueryParameter(formBodyBuilder.build().name(i), formBodyBuilder.build().value(i));
        }
        // An empty builder adds no parameters, and the GET goes to the base URL with the route
        // alone.
        final Request request = new Request.Builder().url(httpBuilder.build()).get().build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            // Same UI-thread failure path as the posts, with the call's hash code passed as the
            // code.
            @Override
            public void onFailure(final Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        okHttpCallback.onComplete();
                        okHttpCallback.onFailureCallback(call.hashCode(), e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // The body is read here, on OkHttp's thread, and the response is closed whatever
                // its status. A failed read is reported like a failed call.
                final String jsonstring;
                try {
                    jsonstring = response.isSuccessful() && response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        okHttpCallback.onComplete();
                        try {
                            if (jsonstring != null) {
                                BaseModel jsonObj = fromJsonGetData(jsonstring);
                                if (jsonObj.result == 1) {
                                    okHttpCallback.onSuccessCallback(jsonObj, jsonstring);
                                } else {
                                    okHttpCallback.onFailureCallback(response.code(), jsonObj.msg);
                                }
                            } else {
                                okHttpCallback.onFailureCallback(response.code(), response.message());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Unlike the two posts, a parse or callback exception here is reported
                            // with the HTTP reason phrase rather than the exception message.
                            okHttpCallback.onFailureCallback(response.code(), response.message());
                        }
                    }
                });
            }
        });
    }

    /**
     * 解析json
     *
     * @param jsonString
     * @param type
     * @return
     * @throws Exception
     */
    protected <T> T fromJson(String jsonString, Type type, Class<T> modelClass) throws Exception {
        // Null and empty input both throw before any decryption or parsing.
        if (TextUtils.isEmpty(jsonString)) {
            throw new Exception("jsonString is null");
        }
        // Prints the decrypted text to standard output when isAes is true, and the raw text
        // otherwise.
        System.out.println("json_ase=" + (isAes ? AES.decrypt(jsonString) : jsonString));
        // A non-null type takes precedence: the raw string is parsed without decryption and
        // modelClass is ignored. Only with a null type is modelClass required, and then the text
        // is decrypted first when isAes is true.
        if (type != null) {
            return gson.fromJson(jsonString, type);
        } else {
            if (modelClass == null) {
                throw new Exception("modelClass is null");
            }
        }
        return gson.fromJson((isAes ? AES.decrypt(jsonString) : jsonString), modelClass);
    }

    /**
     * 解析json
     *
     * @param jsonString
     * @return
     * @throws Exception
     */
    protected String fromJson(String jsonString) throws Exception {
        // Throws on null or empty input; otherwise returns the text, decrypted when isAes is true.
        if (TextUtils.isEmpty(jsonString)) {
            throw new Exception("jsonString is null");
        }
        System.out.println("json_ase=" + (isAes ? AES.decrypt(jsonString) : jsonString));
        return isAes ? AES.decrypt(jsonString) : jsonString;
    }


    /**
     * 解析json
     *
     * @param jsonString
     * @return
     * @throws Exception
     */
    protected BaseModel fromJsonGetData(String jsonString) throws Exception {
        // The raw text is printed before the empty check, so null input prints null and then
        // throws.
        System.out.println(jsonString);
        if (TextUtils.isEmpty(jsonString)) {
            throw new Exception("jsonString is null");
        }
        // The decrypted or raw text must be a JSON object; an array or malformed text throws
        // JSONException, which the request callbacks catch and report as a failure.
        jsonObject = new JSONObject(isAes ? AES.decrypt(jsonString) : jsonString);
        System.out.println("json_ase=" + (isAes ? AES.decrypt(jsonString) : jsonString));
        // data is read with get().toString(), so any JSON type becomes text: {"a":1} stays
        // {"a":1}, 5 becomes "5", and JSON null becomes "null". A missing data, msg or result key
        // throws JSONException, and getInt also accepts a numeric string such as "1".
        baseModel.data = jsonObject.get("data").toString();
        baseModel.msg = jsonObject.getString("msg");
        baseModel.result = jsonObject.getInt("result");
        // The returned object is the shared baseModel field, not a new instance.
        return baseModel;
    }

    /**
     * 解析json
     *
     * @param jsonString
     * @param type
     * @return
     * @throws Exception
     */
    protected <T> T fromJsonGetModel(String jsonString, Type type) throws Exception {
        // Parses the text as given, with no decryption even when isAes is true. Null or empty text
        // and a null type both throw before parsing.
        if (TextUtils.isEmpty(jsonString)) {
            throw new Exception("jsonString is null");
        }
        if (type == null) {
            throw new Exception("type is null");
        }
        return gson.fromJson(jsonString, type);
    }

    /**
     * 解析json
     *
     * @param jsonString
     * @param modelClass
     * @return
     * @throws Exception
     */
    protected <T> T fromJsonGetModel(String jsonString, Class<T> modelClass) throws Exception {
        // Same as the Type overload but keyed by class, again without decryption; null or empty
        // text and a null class throw first.
        if (TextUtils.isEmpty(jsonString)) {
            throw new Exception("jsonString is null");
        }
        if (modelClass == null) {
            throw new Exception("modelClass is null");
        }
        return gson.fromJson(jsonString, modelClass);
    }

    /**
     * 刷新时 请求失败时调用
     *
     * @param view 刷新控件
     */
    protected void onBaseFailure(View view) {
        // Ends the refresh state of the three supported widget types; any other view, or null, is
        // skipped. The dialog is closed only if it is a showing progress dialog, and the dialog
        // flags are reset, before the default failure toast appears.
        if (view != null) {
            if (view instanceof PullToRefreshScrollView) {
                PullToRefreshScrollView layout = (PullToRefreshScrollView) view;
                layout.onRefreshComplete();
            } else if (view instanceof PullToRefreshListView) {
                PullToRefreshListView layout = (PullToRefreshListView) view;
                layout.onRefreshComplete();
            } else if (view instanceof SwipeRefreshLayout) {
                SwipeRefreshLayout layout = (SwipeRefreshLayout) view;
                if (layout.isRefreshing()) {
                    layout.setRefreshing(false);
                }
            }
        }
        dismissSweetAlertLoadingDialog();
        showToast(getResources().getString(R.string.on_base_failure_string));
    }

    /**
     * 刷新时 请求失败时调用
     *
     * @param view       刷新控件
     * @param strMessage 提示信息
     */
    protected void onBaseFailure(View view, String strMessage) {
        if (view != null) {
            if (view instanceof PullToRefreshScrollView) {
                PullToRefreshScrollView layout = (PullToRefreshScrollView) view;
                layout.onRefreshComplete();
            } else if (view instanceof PullToRefreshListView) {
                PullToRefreshListView layout = (PullToRefreshListView) view;
                layout.onRefreshComplete();
            } else if (view instanceof SwipeRefreshLayout) {
                SwipeRefreshLayout layout = (SwipeRefreshLayout) view;
                if (layout.isRefreshing()) {
                    layout.setRefreshing(false);
                }
            }
        }
        // This variant dismisses the current dialog of any type, without animation. The later
        // dismissSweetAlertLoadingDialog call still resets the two dialog flags.
        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
            sweetAlertDialog.dismiss();
        }
        // A null or empty message falls back to the default failure text.
        showToast(TextUtils.isEmpty(strMessage) ? getResources().getString(R.string.on_base_failure_string) :
                strMessage);
        dismissSweetAlertLoadingDialog();
    }

    /**
     * 刷新时 请求成功时调用
     *
     * @param view 刷新控件
     */
    protected void onBaseSuccess(View view) {
        // Same refresh handling as onBaseFailure but with no toast; only a showing progress dialog
        // is closed, while the flags are still reset.
        if (view != null) {
            if (view instanceof PullToRefreshScrollView) {
                PullToRefreshScrollView layout = (PullToRefreshScrollView) view;
                layout.onRefreshComplete();
            } else if (view instanceof PullToRefreshListView) {
                PullToRefreshListView layout = (PullToRefreshListView) view;
                layout.onRefreshComplete();
            } else if (view instanceof SwipeRefreshLayout) {
                SwipeRefreshLayout layout = (SwipeRefreshLayout) view;
                if (layout.isRefreshing()) {
                    layout.setRefreshing(false);
                }
            }
        }
        dismissSweetAlertLoadingDialog();
    }

    /**
     * 窗口大小
     * */
    int statusBarHeight ;
    /**
     * These three are filled by onWindowFocusChanged and stay 0 until the first focus change.
     */
    int titleBarHeight;
    int viewHeight;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs when focus is gained and when it is lost, so the values are refreshed each time.
        // The visible frame's top is the height taken by the status bar above the window content.
        Rect visibleFrame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        statusBarHeight = visibleFrame.top;
        View contentView = getWindow().findViewById(android.R.id.content);
        // getTop is measured in the content view's parent, so this difference is the space between
        // the status bar and the content. Example: a frame top of 63 and a content top of 231 give
        // a titleBarHeight of 168.
        titleBarHeight = contentView.getTop() - statusBarHeight;
        viewHeight = contentView.getHeight();
    }
    /**
     * 获取状态栏高度
     * */
    public int getStatusBarHeight() {
        // Returns 0 if called before the window first gains or loses focus, for example from
        // onCreate.
        return statusBarHeight;
    }

    /**
     * country must not be null, because startsWith is called on it before any other check. An
     * empty number shows a toast and returns false.
     */
    public boolean checkPhoneNum(String phoneNum, String country) {
        /**判断电话号码格式是否正确**/
        if (country.startsWith("+")) {
            country = country.substring(1);
        }

        if (TextUtils.isEmpty(phoneNum)) {
            showToast("请填写手机号");
            return false;
        }
        // The pattern needs eleven digits: 1, then one of 3, 4, 5, 7 or 8, then nine more.
        // 13812345678 passes. 16612345678 fails on the second digit, and a number with a leading
        // +86 fails because matches requires the whole string to fit.
        String regex = "^1(3|5|7|8|4)\\d{9}";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phoneNum);
        if (!m.matches()) {
            showToast("请填写正确的手机号码");
            return false;
        }
        return true;
    }

    public ImageButton getLeftBtn1() {
        return leftBtn1;
    }

    /**
     * The setters swap the stored reference only; the view on screen is unchanged, and later
     * setLeft, setRight and setTitleView calls act on the new reference.
     */
    public void setLeftBtn1(ImageButton leftBtn1) {
        this.leftBtn1 = leftBtn1;
    }

    public ImageButton getLeftBtn2() {
        return leftBtn2;
    }

    public void setLeftBtn2(ImageButton leftBtn2) {
        this.leftBtn2 = leftBtn2;
    }

    public ImageButton getRightBtn1() {
        return rightBtn1;
    }

    public void setRightBtn1(ImageButton rightBtn1) {
        this.rightBtn1 = rightBtn1;
    }

    public ImageButton getRightBtn2() {
        return rightBtn2;
    }

    public void setRightBtn2(ImageButton rightBtn2) {
        this.rightBtn2 = rightBtn2;
    }

    public TextView getLeftText1() {
        return leftText1;
    }

    public void setLeftText1(TextView leftText1) {
        this.leftText1 = leftText1;
    }

    public TextView getLeftText2() {
        return leftText2;
    }

    public void setLeftText2(TextView leftText2) {
        this.leftText2 = leftText2;
    }

    public TextView getRightText1() {
        return rightText1;
    }

    public void setRightText1(TextView rightText1) {
        this.rightText1 = rightText1;
    }

    public TextView getRightText2() {
        return rightText2;
    }

    public void setRightText2(TextView rightText2) {
        this.rightText2 = rightText2;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setTitleTextView(TextView titleTextView) {
        this.titleTextView = titleTextView;
    }

    public boolean isEmail(String strEmail) {
        // Null and empty strings return false without compiling the pattern.
        if (strEmail == null || "".equals(strEmail)) {
            return false;
        }
        // Example: a.b@c-d.com matches; a@b does not, because at least one dot-separated part is
        // needed after the domain.
        String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    /**
     * 设置状态栏
     *
     * @param colorInt R.color.*
     */
    public void setSysTitleColor(int colorInt) {
        // colorInt is a color resource id, and only negative values are skipped. getColor throws
        // Resources.NotFoundException for an id that does not exist.
        if (colorInt < 0) {
            return;
        }
        StatusBarUtil.setColorNoTranslucent(BaseFragmentActivity.this, getResources()
                .getColor(colorInt));
    }

    /**
     * 设置状态栏
     *
     * @param colorInt R.color.*
     */
    public void setSysTitleColor(int colorInt, boolean isLightMode) {
        if (colorInt < 0) {
            return;
        }
        StatusBarUtil.setColorNoTranslucent(BaseFragmentActivity.this, getResources()
                .getColor(colorInt));
        // One mode or the other is always applied after the color, so a later call replaces an
        // earlier call's mode.
        if (isLightMode) {
            StatusBarUtil.setLightMode(BaseFragmentActivity.this);
        } else {
            StatusBarUtil.setDarkMode(BaseFragmentActivity.this);
        }
    }

    /**
     * Returns true only when the camera permission is already held. Otherwise it starts the
     * request with code 2 and returns false at once. The answer arrives later in
     * onRequestPermissionsResult, so the caller must check again.
     */
    public boolean checkCAMERA() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
            return false;
        }
        return true;
    }

    /**
     * Same pattern for the write-storage permission, with request code 3.
     */
    public boolean checkSTORAGE() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            return false;
        }
        return true;
    }

    /**
     * Same check as checkSTORAGE, but the request uses code 4.
     */
    public boolean checkWRITE_EXTERNAL_STORAGE() {
        //检测是否有写的权限
        int permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，会弹出对话框
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 2 and 3 scan the results and return on the first denial; any other code, including
        // 4, passes the switch untouched. An empty results array, which the platform sends when a
        // request is interrupted, contains no denial.
        switch (requestCode) {
            case 2:
                for (int r : grantResults) {
                    if (r != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                break;
            case 3:
                for (int r : grantResults) {
                    if (r != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                break;
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 is 4.5 + 0.5 = 5 px. For negative input the cast truncates toward zero, so
        // -3 dp gives -4, not -5.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    protected void setSweetDialogCancelable(boolean isCancelable) {
        // Affects only dialogs created after this call.
        this.isCancelable = isCancelable;
    }

    protected void setSweetDialogCancelButton(boolean isShowCancelButton) {
        this.isShowCancelButton = isShowCancelButton;
    }

    /**
     * Walks the ContextWrapper chain, for example a theme wrapper around the activity, until it
     * reaches an Activity; returns null when the chain ends without one.
     */
    private Activity getDialogActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity)
            return (Activity) context;
        return null;
    }

    private void showDialog(SweetAlertDialog dialog) {
        // Skips show when the activity is finishing, since adding a window for a finishing
        // activity can fail with WindowManager.BadTokenException. It also skips a dialog that is
        // already showing.
        if (!getDialogActivity(dialog.getContext()).isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    protected void showSweetDialogLoading(@NonNull final String dialogLoadingTitle) {
        // The old dialog is closed with animation and its countdown set to 0 before the field is
        // replaced.
        dismissSweetAlertDialog();
        // 5: 加载类型
        sweetAlertDialog = new SweetAlertDialog(BaseFragmentActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText(dialogLoadingTitle);
        sweetAlertDialog.setCancelable(isCancelable);
        // The cancel button is hidden regardless of isShowCancelButton, while isCancelable still
        // decides whether the back key closes the dialog.
        sweetAlertDialog.showCancelButton(false);
        showDialog(sweetAlertDialog);
    }

    /**
     * Shared builder for the plain dialog overloads. The content line is set only when non-empty
     * and the cancel text only when isShowCancelButton is true. Countdown and dismiss forwarding
     * are set only when second is above 0.
     */
    private void showSweetDialogBase(int second, @NonNull final String dialogTitle,
                                     @NonNull final String dialogContent,
                                     @NonNull final String cancelText,
                                     @NonNull final String okText,
                                     @NonNull final SweetAlertDialog.OnSweetClickListener onSweetClickCancelListener,
                                     @NonNull final SweetAlertDialog.OnSweetClickListener onSweetClickOKListener,
                                     SweetAlertDialog.DismissCallback callback) {

        dismissSweetAlertDialog();
        sweetAlertDialog = new SweetAlertDialog(BaseFragmentActivity.this);
        sweetAlertDialog.setConfirmText(okText);

        if (!TextUtils.isEmpty(dialogContent)) {
            sweetAlertDialog.setContentText(dialogContent);
        }
        sweetAlertDialog.setCancelClickListener(onSweetClickCancelListener);
        sweetAlertDialog.setConfirmClickListener(onSweetClickOKListener);
        sweetAlertDialog.setTitleText(dialogTitle);
        if (isShowCancelButton) {
            sweetAlertDialog.setCancelText(cancelText);
        }
        sweetAlertDialog.setCancelable(isCancelable);
        sweetAlertDialog.showCancelButton(isShowCancelButton);

        // With 0 or less, neither the countdown nor the dismiss listener is set, so any callback
        // passed in is never stored or called.
        if (second > 0) {
            sweetAlertDialog.setCountdown(second);//设置倒数时间-加一秒偏差
            sweetAlertDialog.setDismissCallback(callback);//设置回调
            //设置dialog dismiss回调-做自己想做的事
            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The listener forwards whether the dialog was closed through the cancel
                    // button, as recorded by dismissWithAnimationByCancel.
                    // The dialog being dismissed: the field may already hold the next one.
                    SweetAlertDialog dismissed = (SweetAlertDialog) dialog;
                    if (dismissed.getmDismissCallback() != null) {
                        //把是否由点击取消按钮关闭传给回调
                        dismissed.getmDismissCallback().dismissCallback(dismissed.ismCloseFromCancel());
                    }
                }
            });
        }

        // showDialog does not show the dialog when the activity is finishing; the new dialog then
        // stays in the field without being shown.
        showDialog(sweetAlertDialog);
    }

    protected void showSweetDialog(@NonNull final String dialogTitle, @NonNull final String cancelText,
                                   @NonNull final String okText,
                                   @NonNull final SweetAlertDialog.OnSweetClickListener onSweetClickCancelListener,
                                   @NonNull final SweetAlertDialog.OnSweetClickListener onSweetClickOKListener) {

        // No content, no countdown and no callback.
        showSweetDialogBase(0, dialogTitle, "", cancelText, okText, onSweetClickCancelListener,
                onSweetClickOKListener, null);
    }

    protected void showSweetDialog(int second, @NonNull final String dialogTitle, @NonNull final String cancelText,
                                   @NonNull final String okText,
                                   @NonNull final SweetAlertDialog.OnSweetClickListener onSweetClickCancelListener,
                                   @NonNull final SweetAlertDialog.OnSweetClickListener onSweetClickOKListener,
                                   SweetAlertDialog.DismissCallback callback) {

        // A positive value gains one second before reaching the builder, so 3 becomes 4. Zero or a
        // negative value passes through unchanged and turns the countdown off.
        showSweetDialogBase(second > 0 ? second + 1 : second, dialogTitle, "", cancelText, okText, onSweetClickCancelListener,
                onSweetClickOKListener, callback);
    }

    protected void showSweetDialog(@NonNull final String dialogTitle, @NonNull final String dialogContent,
                                   @NonNull final String cancelText, @NonNull final String okText,
                                   @NonNull final SweetAlertDialog.OnSweetClickListener onSweetClickCancelListener,
                                   @NonNull final SweetAlertDialog.OnSweetClickListener onSweetClickOKListener) {

        // Same as the short overload but with a content line; empty content leaves the dialog
        // without one.
        showSweetDialogBase(0, dialogTitle, dialogContent, cancelText, okText, onSweetClickCancelListener,
                onSweetClickOKListener, null);
    }

    protected void showSweetDialog(int second, @NonNull final String dialogTitle, @NonNull final String dialogContent,
                                   @NonNull final String cancelText, @NonNull final String okText,
                                   @NonNull final SweetAlertDialog.OnSweetClickListener onSweetClickCancelListener,
                                   @NonNull final SweetAlertDialog.OnSweetClickListener onSweetClickOKListener,
                                   SweetAlertDialog.DismissCallback callback) {

        // Same countdown rule as above: 5 seconds becomes 6, while 0 or less disables the
        // countdown and drops the callback.
        showSweetDialogBase(second > 0 ? second + 1 : second, dialogTitle, dialogContent, cancelText, okText, onSweetClickCancelListener, onSweetClickOKListener, callback);
    }


    /**
     * Like showSweetDialogBase, but the content text is always set, even when empty. The type is
     * switched to SUCCESS_TYPE after the buttons and flags are applied.
     */
    private void showSweetDialogByTypeSuccessBase(int second, String title, String text, String cancelText, String btnText, SweetAlertDialog.OnSweetClickListener buttonClick, SweetAlertDialog.OnSweetClickListener onLoginClick, SweetAlertDialog.DismissCallback callback) {
        dismissSweetAlertDialog();
        sweetAlertDialog = new SweetAlertDialog(BaseFragmentActivity.this);
        sweetAlertDialog.setConfirmText(btnText);
        sweetAlertDialog.setCancelClickListener(buttonClick);
        sweetAlertDialog.setConfirmClickListener(onLoginClick);
        sweetAlertDialog.setTitleText(title);
        sweetAlertDialog.setContentText(text);
        if (isShowCancelButton) {
            sweetAlertDialog.setCancelText(cancelText);
        }
        sweetAlertDialog.showCancelButton(isShowCancelButton);
        sweetAlertDialog.setCancelable(isCancelable);
        sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

        if (second > 0) {
            sweetAlertDialog.setCountdown(second);//设置倒数时间-加一秒偏差
            sweetAlertDialog.setDismissCallback(callback);//设置回调
            //设置dialog dismiss回调-做自己想做的事
            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The dialog being dismissed: the field may already hold the next one.
                    SweetAlertDialog dismissed = (SweetAlertDialog) dialog;
                    if (dismissed.getmDismissCallback() != null) {
                        //把是否由点击取消按钮关闭传给回调
                        dismissed.getmDismissCallback().dismissCallback(dismissed.ismCloseFromCancel());
                    }
                }
            });
        }

        showDialog(sweetAlertDialog);
    }

    protected void showSweetDialogByTypeSuccess(String title, String text, String cancelText, String btnText, SweetAlertDialog.OnSweetClickListener buttonClick, SweetAlertDialog.OnSweetClickListener onLoginClick) {
        // No countdown and no callback.
        showSweetDialogByTypeSuccessBase(0, title, text, cancelText, btnText, buttonClick, onLoginClick, null);
    }

    protected void showSweetDialogByTypeSuccess(int second, String title, String text, String cancelText, String btnText, SweetAlertDialog.OnSweetClickListener buttonClick, SweetAlertDialog.OnSweetClickListener onLoginClick, SweetAlertDialog.DismissCallback callback) {
        // A positive second gains one before reaching the builder, as in showSweetDialog.
        showSweetDialogByTypeSuccessBase(second > 0 ? second + 1 : second, title, text, cancelText, btnText, buttonClick, onLoginClick, callback);
    }

    /**
     * Same steps as the success builder, ending with WARNING_TYPE.
     */
    private void showSweetDialogByTypeWarningBase(int second, String title, String text, String cancelText, String btnText, SweetAlertDialog.OnSweetClickListener buttonClick, SweetAlertDialog.OnSweetClickListener onLoginClick, SweetAlertDialog.DismissCallback callback) {
        dismissSweetAlertDialog();
        sweetAlertDialog = new SweetAlertDialog(BaseFragmentActivity.this);
        sweetAlertDialog.setConfirmText(btnText);
        sweetAlertDialog.setCancelClickListener(buttonClick);
        sweetAlertDialog.setConfirmClickListener(onLoginClick);
        sweetAlertDialog.setTitleText(title);
        sweetAlertDialog.setContentText(text);
        if (isShowCancelButton) {
            sweetAlertDialog.setCancelText(cancelText);
        }
        sweetAlertDialog.showCancelButton(isShowCancelButton);
        sweetAlertDialog.setCancelable(isCancelable);
        sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);

        if (second > 0) {
            sweetAlertDialog.setCountdown(second);//设置倒数时间-加一秒偏差
            sweetAlertDialog.setDismissCallback(callback);//设置回调
            //设置dialog dismiss回调-做自己想做的事
            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The dialog being dismissed: the field may already hold the next one.
                    SweetAlertDialog dismissed = (SweetAlertDialog) dialog;
                    if (dismissed.getmDismissCallback() != null) {
                        //把是否由点击取消按钮关闭传给回调
                        dismissed.getmDismissCallback().dismissCallback(dismissed.ismCloseFromCancel());
                    }
                }
            });
        }
        showDialog(sweetAlertDialog);
    }

    protected void showSweetDialogByTypeWarning(String title, String text, String cancelText, String btnText, SweetAlertDialog.OnSweetClickListener buttonClick, SweetAlertDialog.OnSweetClickListener onLoginClick) {
        showSweetDialogByTypeWarningBase(0, title, text, cancelText, btnText, buttonClick, onLoginClick, null);
    }

    protected void showSweetDialogByTypeWarning(int second, String title, String text, String cancelText, String btnText, SweetAlertDialog.OnSweetClickListener buttonClick, SweetAlertDialog.OnSweetClickListener onLoginClick, SweetAlertDialog.DismissCallback callback) {
        showSweetDialogByTypeWarningBase(second > 0 ? second + 1 : second, title, text, cancelText, btnText, buttonClick, onLoginClick, callback);
    }

    /**
     * Like the other builders, but a drawable resource is set as the custom image and the type
     * becomes CUSTOM_IMAGE_TYPE last. Here the countdown is configured before the cancel button
     * and cancelable flag are applied.
     */
    private void showSweetDialogByImageBase(int second, String title, String text, int drawableId, String cancelText, String btnText, SweetAlertDialog.OnSweetClickListener buttonClick, SweetAlertDialog.OnSweetClickListener onLoginClick, SweetAlertDialog.DismissCallback callback) {
        dismissSweetAlertDialog();
        sweetAlertDialog = new SweetAlertDialog(BaseFragmentActivity.this);
        sweetAlertDialog.setConfirmText(btnText);
        sweetAlertDialog.setCustomImage(drawableId);
        sweetAlertDialog.setCancelClickListener(buttonClick);
        sweetAlertDialog.setConfirmClickListener(onLoginClick);
        sweetAlertDialog.setTitleText(title);
        sweetAlertDialog.setContentText(text);
        if (isShowCancelButton) {
            sweetAlertDialog.setCancelText(cancelText);
        }
        if (second > 0) {
            sweetAlertDialog.setCountdown(second);//设置倒数时间-加一秒偏差
            sweetAlertDialog.setDismissCallback(callback);//设置回调
            //设置dialog dismiss回调-做自己想做的事
            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The dialog being dismissed: the field may already hold the next one.
                    SweetAlertDialog dismissed = (SweetAlertDialog) dialog;
                    if (dismissed.getmDismissCallback() != null) {
                        //把是否由点击取消按钮关闭传给回调
                        dismissed.getmDismissCallback().dismissCallback(dismissed.ismCloseFromCancel());
                    }
                }
            });
        }
        sweetAlertDialog.showCancelButton(isShowCancelButton);
        sweetAlertDialog.setCancelable(isCancelable);
        sweetAlertDialog.changeAlertType(SweetAlertDialog.CUSTOM_IMAGE_TYPE);
        showDialog(sweetAlertDialog);
    }

    protected void showSweetDialogByImage(String title, String text, int drawableId, String cancelText, String btnText, SweetAlertDialog.OnSweetClickListener buttonClick, SweetAlertDialog.OnSweetClickListener onLoginClick) {
        // No countdown and no callback.
        showSweetDialogByImageBase(0, title, text, drawableId, cancelText, btnText, buttonClick, onLoginClick, null);
    }

    protected void showSweetDialogByImage(int second, String title, String text, int drawableId, String cancelText, String btnText, SweetAlertDialog.OnSweetClickListener buttonClick, SweetAlertDialog.OnSweetClickListener onLoginClick, SweetAlertDialog.DismissCallback callback) {
        // A positive second gains one, as in the other overloads.
        showSweetDialogByImageBase(second > 0 ? second + 1 : second, title, text, drawableId, cancelText, btnText, buttonClick, onLoginClick, callback);
    }

    /**
     * Zeroes the countdown, then closes with animation while recording isCloseFromCancel. The
     * dismiss listener of a countdown dialog later passes that value to its DismissCallback.
     */
    private void dismissSweetAlertDialog(boolean isCloseFromCancel) {
        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
            sweetAlertDialog.setCountdown(0);
            sweetAlertDialog.dismissWithAnimationByCancel(isCloseFromCancel);
        }
    }

    protected void dismissInitSweetAlertDialog(boolean isCloseFromCancel) {
        // Both flags are reset to true before closing, so the next dialog starts cancelable and
        // with its cancel button, even if this one had them off.
        setSweetDialogCancelButton(true);
        setSweetDialogCancelable(true);
        dismissSweetAlertDialog(isCloseFromCancel);
    }

    protected void dismissInitSweetAlertDialog() {
        // Same flag reset, then a close through the plain animated dismiss.
        setSweetDialogCancelButton(true);
        setSweetDialogCancelable(true);
        dismissSweetAlertDialog();
    }

    private void dismissSweetAlertDialog() {
        // Does nothing when no dialog is showing. Each show helper also calls it before replacing
        // the field.
        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
            sweetAlertDialog.setCountdown(0);
            sweetAlertDialog.dismissWithAnimation();
        }
    }

    /**
     * Closes the current dialog only if it is a showing progress dialog, so a confirm or warning
     * dialog stays open. The two flags are reset to true in every case.
     */
    private void dismissSweetAlertLoadingDialog() {
        // 5: 加载类型
        if (sweetAlertDialog != null && sweetAlertDialog.getAlertType() == SweetAlertDialog.PROGRESS_TYPE) {
            if (sweetAlertDialog.isShowing()) {
                sweetAlertDialog.setCountdown(0);
                sweetAlertDialog.dismissWithAnimation();
            }
        }
        setSweetDialogCancelButton(true);
        setSweetDialogCancelable(true);
    }

    @Override
    protected void onResume() {
        // Only calls through to the parent.
        super.onResume();
    }

    /**
     * Blocking call: execute waits for the response on the calling thread, so it must run off the
     * main thread, where Android throws NetworkOnMainThreadException. It uses a fresh client
     * rather than okHttpClient and always posts to the upload.uploadPic route.
     */
    public String upload(String path) throws Exception {
        OkHttpClient client = new OkHttpClient();
        String url = isMultiChannel ? new StringBuilder().append
                (String.format(getResources().getString(R.string.url), getResources().getString(R.string.domain),
                        getResources().getString(R.string.i))).append("upload.uploadPic").toString() : new StringBuilder()
                .append("https://dev3.mall.example/addons/yun_shop/api.php?shop_id=null&type=14&i=2&route=").append("upload.uploadPic").toString();
        // The file at path is sent as the multipart form field file, with the file name head_image
        // and type image/png, whatever the file's real format.
        RequestBody formBody = RequestBody.create(MediaType.parse("image/png"), new File(path));
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "head_image", formBody)
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        // Returns the body text whatever the HTTP status, with no envelope parsing or decryption;
        // network errors reach the caller as IOException.
        return client.newCall(request).execute().body().string();
    }

    protected void setStatusBar() {
        // Unlike setSysTitleColor, this always uses colorPrimary.
        StatusBarUtil.setColor(BaseFragmentActivity.this, getResources().getColor(R.color.colorPrimary));
    }

    /**
     * 设置左边按钮1
     *
     * @param strText1 名称
     */
    public void setLeft1Btn(String strText1) {
        // The text variants show the text view and hide the image button of the same slot. This
        // overload sets no click listener, so any earlier one stays.
        if (TextUtils.isEmpty(strText1)) {
            leftText1.setText("");
        } else {
            leftText1.setText(strText1);
        }
        leftText1.setVisibility(View.VISIBLE);
        leftBtn1.setVisibility(View.GONE);
    }

    /**
     * 设置左边按钮1
     *
     * @param strText1 名称
     * @param onClick  点击事件
     */
    public void setLeft1Btn(String strText1, OnClickListener onClick) {
        // Shows the text slot and sets its listener; a null listener removes the one set before.
        if (TextUtils.isEmpty(strText1)) {
            leftText1.setText("");
        } else {
            leftText1.setText(strText1);
        }
        leftText1.setVisibility(View.VISIBLE);
        leftText1.setOnClickListener(onClick);
        leftBtn1.setVisibility(View.GONE);
    }

    /**
     * 设置左边按钮1
     *
     * @param strText1 名称
     * @param resId    logo
     * @param onClick  点击事件
     */
    public void setLeft1Btn(String strText1, int resId, OnClickListener onClick) {
        if (TextUtils.isEmpty(strText1)) {
            leftText1.setText("");
        } else {
            leftText1.setText(strText1);
        }
        // A resId of 0 or less keeps any drawable already set; a positive id puts the icon to the
        // right of the text.
        if (resId > 0) {
            Drawable drawable = getResources().getDrawable(resId);
            // 这一步必须要做，否则不会显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            leftText1.setCompoundDrawables(null, null, drawable, null);
        }
        leftText1.setVisibility(View.VISIBLE);
        leftText1.setOnClickListener(onClick);
        leftBtn1.setVisibility(View.GONE);
    }

    /**
     * 设置左边按钮1
     *
     * @param resId logo
     */
    public void setLeft1Btn(int resId) {
        // The image variants show the button and hide the text. A resId of 0 or less keeps the
        // current image but still shows the button.
        if (resId > 0) {
            leftBtn1.setImageResource(resId);
        }
        leftBtn1.setVisibility(View.VISIBLE);
        leftText1.setVisibility(View.GONE);
    }

    /**
     * 设置左边按钮1
     *
     * @param resId   logo
     * @param onClick 点击事件
     */
    public void setLeft1Btn(int resId, OnClickListener onClick) {
        // Same as above, also setting the button's click listener.
        if (resId > 0) {
            leftBtn1.setImageResource(resId);
        }
        leftBtn1.setVisibility(View.VISIBLE);
        leftBtn1.setOnClickListener(onClick);
        leftText1.setVisibility(View.GONE);
    }

    /**
     * 设置左边按钮2
     *
     * @param strText1 名称
     */
    public void setLeft2Btn(String strText1) {
        // Left slot 2 follows the same rules as slot 1: the text is shown, the image button
        // hidden, and no listener is changed.
        if (TextUtils.isEmpty(strText1)) {
            leftText2.setText("");
        } else {
            leftText2.setText(strText1);
        }
        leftText2.setVisibility(View.VISIBLE);
        leftBtn2.setVisibility(View.GONE);
    }

    /**
     * 设置左边按钮2
     *
     * @param strText1 名称
     * @param onClick  点击事件
     */
    public void setLeft2Btn(String strText1, OnClickListener onClick) {
        if (TextUtils.isEmpty(strText1)) {
            leftText2.setText("");
        } else {
            leftText2.setText(strText1);
        }
        leftText2.setVisibility(View.VISIBLE);
        leftText2.setOnClickListener(onClick);
        leftBtn2.setVisibility(View.GONE);
    }

    /**
     * 设置左边按钮2
     *
     * @param strText1 名称
     * @param resId    logo
     * @param onClick  点击事件
     */
    public void setLeft2Btn(String strText1, int resId, OnClickListener onClick) {
        if (TextUtils.isEmpty(strText1)) {
            leftText2.setText("");
        } else {
            leftText2.setText(strText1);
        }
        // The icon goes to the right of the text, as in the slot 1 version.
        if (resId > 0) {
            Drawable drawable = getResources().getDrawable(resId);
            // 这一步必须要做，否则不会显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            leftText2.setCompoundDrawables(null, null, drawable, null);
        }
        leftText2.setVisibility(View.VISIBLE);
        leftText2.setOnClickListener(onClick);
        leftBtn2.setVisibility(View.GONE);
    }

    /**
     * 设置左边按钮2
     *
     * @param resId logo
     */
    public void setLeft2Btn(int resId) {
        if (resId > 0) {
            leftBtn2.setImageResource(resId);
        }
        leftBtn2.setVisibility(View.VISIBLE);
        leftText2.setVisibility(View.GONE);
    }

    /**
     * 设置左边按钮2
     *
     * @param resId   logo
     * @param onClick 点击事件
     */
    public void setLeft2Btn(int resId, OnClickListener onClick) {
        if (resId > 0) {
            leftBtn2.setImageResource(resId);
        }
        leftBtn2.setVisibility(View.VISIBLE);
        leftBtn2.setOnClickListener(onClick);
        leftText2.setVisibility(View.GONE);
    }

    /**
     * 设置左边按钮2
     *
     * @param resId    logo
     * @param strText1 名称
     * @param onClick  点击事件
     */
    public void setLeft2Btn(int resId, String strText1, OnClickListener onClick) {
        // This overload takes the icon first and also differs in placement: the drawable goes to
        // the left of the text.
        if (TextUtils.isEmpty(strText1)) {
            leftText2.setText("");
        } else {
            leftText2.setText(strText1);
        }
        if (resId > 0) {
            Drawable drawable = getResources().getDrawable(resId);
            // 这一步必须要做，否则不会显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            leftText2.setCompoundDrawables(drawable, null, null, null);
        }
        leftText2.setVisibility(View.VISIBLE);
        leftText2.setOnClickListener(onClick);
        leftBtn2.setVisibility(View.GONE);
    }

    /**
     * 设置右边按钮1
     *
     * @param strText1 名称
     */
    public void setRight1Btn(String strText1) {
        // The right slots mirror the left ones: text variants hide the image button of the same
        // slot.
        if (TextUtils.isEmpty(strText1)) {
            rightText1.setText("");
        } else {
            rightText1.setText(strText1);
        }
        rightText1.setVisibility(View.VISIBLE);
        rightBtn1.setVisibility(View.GONE);
    }

    /**
     * 设置右边按钮1
     *
     * @param strText1 名称
     * @param onClick  点击事件
     */
    public void setRight1Btn(String strText1, OnClickListener onClick) {
        if (TextUtils.isEmpty(strText1)) {
            rightText1.setText("");
        } else {
            rightText1.setText(strText1);
        }
        rightText1.setVisibility(View.VISIBLE);
        rightText1.setOnClickListener(onClick);
        rightBtn1.setVisibility(View.GONE);
    }

    /**
     * 设置右边按钮1
     *
     * @param strText1 名称
     * @param resId    logo
     * @param onClick  点击事件
     */
    public void setRight1Btn(String strText1, int resId, OnClickListener onClick) {
        if (TextUtils.isEmpty(strText1)) {
            rightText1.setText("");
        } else {
            rightText1.setText(strText1);
        }
        // The icon goes to the right of the text, and only when resId is positive.
        if (resId > 0) {
            Drawable drawable = getResources().getDrawable(resId);
            // 这一步必须要做，否则不会显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rightText1.setCompoundDrawables(null, null, drawable, null);
        }
        rightText1.setVisibility(View.VISIBLE);
        rightText1.setOnClickListener(onClick);
        rightBtn1.setVisibility(View.GONE);
    }

    /**
     * 设置右边按钮1
     *
     * @param resId logo
     */
    public void setRight1Btn(int resId) {
        // Image variant: a non-positive resId keeps the old image while the button is still shown.
        if (resId > 0) {
            rightBtn1.setImageResource(resId);
        }
        rightBtn1.setVisibility(View.VISIBLE);
        rightText1.setVisibility(View.GONE);
    }

    /**
     * 设置右边按钮1
     *
     * @param resId   logo
     * @param onClick 点击事件
     */
    public void setRight1Btn(int resId, OnClickListener onClick) {
        if (resId > 0) {
            rightBtn1.setImageResource(resId);
        }
        rightBtn1.setVisibility(View.VISIBLE);
        rightBtn1.setOnClickListener(onClick);
        rightText1.setVisibility(View.GONE);
    }

    /**
     * 设置右边按钮2
     *
     * @param strText1 名称
     */
    public void setRight2Btn(String strText1) {
        // Text only; the slot's click listener is left as it was.
        if (TextUtils.isEmpty(strText1)) {
            rightText2.setText("");
        } else {
            rightText2.setText(strText1);
        }
        rightText2.setVisibility(View.VISIBLE);
        rightBtn2.setVisibility(View.GONE);
    }

    /**
     * 设置右边按钮2
     *
     * @param strText1 名称
     * @param onClick  点击事件
     */
    public void setRight2Btn(String strText1, OnClickListener onClick) {
        if (TextUtils.isEmpty(strText1)) {
            rightText2.setText("");
        } else {
            rightText2.setText(strText1);
        }
        rightText2.setVisibility(View.VISIBLE);
        rightText2.setOnClickListener(onClick);
        rightBtn2.setVisibility(View.GONE);
    }

    /**
     * 设置右边按钮2
     *
     * @param strText1 名称
     * @param resId    logo
     * @param onClick  点击事件
     */
    public void setRight2Btn(String strText1, int resId, OnClickListener onClick) {
        if (TextUtils.isEmpty(strText1)) {
            rightText2.setText("");
        } else {
            rightText2.setText(strText1);
        }
        // Same icon rule: right side, positive ids only.
        if (resId > 0) {
            Drawable drawable = getResources().getDrawable(resId);
            // 这一步必须要做，否则不会显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rightText2.setCompoundDrawables(null, null, drawable, null);
        }
        rightText2.setVisibility(View.VISIBLE);
        rightText2.setOnClickListener(onClick);
        rightBtn2.setVisibility(View.GONE);
    }

    /**
     * 设置右边按钮2
     *
     * @param resId logo
     */
    public void setRight2Btn(int resId) {
        if (resId > 0) {
            rightBtn2.setImageResource(resId);
        }
        rightBtn2.setVisibility(View.VISIBLE);
        rightText2.setVisibility(View.GONE);
    }

    /**
     * 设置右边按钮2
     *
     * @param resId   logo
     * @param onClick 点击事件
     */
    public void setRight2Btn(int resId, OnClickListener onClick) {
        // Here the listener is set before the visibility change; the order has no effect on the
        // result.
        if (resId > 0) {
            rightBtn2.setImageResource(resId);
        }
        rightBtn2.setOnClickListener(onClick);
        rightBtn2.setVisibility(View.VISIBLE);
        rightText2.setVisibility(View.GONE);
    }

}
