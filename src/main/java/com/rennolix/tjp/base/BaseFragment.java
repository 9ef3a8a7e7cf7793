/*
 * Gives fragment subclasses HTTP helpers, response-envelope parsing, one shared alert dialog,
 * title-bar controls and small checks for permissions, phone numbers and email. Requests go out
 * through okHttpClient and their results are posted back to the main thread. There fromJsonGetData
 * splits the body into result, msg and data before the caller's OkHttpCallback hears of success or
 * failure. onCreate must run before any request or parse, since it creates the client, Gson and
 * the string resources; onFindTitleView must run before any title-bar setter. Every show and
 * dismiss method works on the single sweetAlertDialog field, each show replaces the current
 * dialog, and the flags isCancelable and isShowCancelButton shape each new dialog until they are
 * reset.
 */
package com.rennolix.tjp.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jaeger.library.StatusBarUtil;
import com.jfc.app.customviewlibs.base.BaseParentsFragment;
import com.rennolix.tjp.R;
import com.rennolix.tjp.conifg.aes.AES;
import com.rennolix.tjp.model.BaseModel;
import com.rennolix.tjp.sp.SpImp;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Abstract: each subclass supplies post() and post(Object). root_view, customProDialog and
 * showToast are used here but declared in BaseParentsFragment.
 */
public abstract class BaseFragment extends BaseParentsFragment {

    /**
     * Title label found by onFindTitleView; setTitleView writes to it, so it must be found first.
     */
    private TextView titleTextView;
    /**
     * Created in onCreate and used by the fromJson and fromJsonGetModel helpers.
     */
    protected Gson gson;
    /**
     * Obtained in onCreate from SpImp.getInstance with this fragment's context.
     */
    protected SpImp spImp;
    /**
     * The one dialog that every show and dismiss method works on. Each show method dismisses the
     * current dialog and assigns a new instance here, so a reference kept from earlier may point
     * to a dialog that is already closed.
     */
    public SweetAlertDialog sweetAlertDialog;
    /**
     * Holds the envelope parsed by the latest fromJsonGetData call; each call replaces it.
     */
    protected JSONObject jsonObject;
    /**
     * Loading and checkout captions read from string resources in onCreate; null before that.
     */
    protected String loading;
    protected String checkout;
    /**
     * One instance reused by every fromJsonGetData call. Each parse overwrites its data, msg and
     * result and returns this same object, so a caller must copy what it needs before the next
     * response is parsed.
     */
    protected BaseModel baseModel = new BaseModel();

    /**
     * When true, the fromJson helpers and fromJsonGetData pass text through AES.decrypt before
     * reading it; fromJsonGetModel never does.
     */
    private boolean isAes = false;
    /**
     * Chooses the request base. True builds it from the url, domain and i string resources; false
     * uses the fixed base written into postDataTask and getDataTask.
     */
    protected boolean isMultiChannel = true;

    /**
     * Created in onCreate; both request methods need it, so neither may be called before onCreate.
     */
    protected OkHttpClient okHttpClient;

    /**
     * Sends formBody as a POST to the base plus url and reports back through okHttpCallback on the
     * main thread: onComplete first, then onSuccessCallback or onFailureCallback. url is only the
     * route part; it is appended after the base chosen by isMultiChannel.
     */
    @SuppressLint("NewApi")
    protected void postDataTask(@NonNull String url, @NonNull FormBody.Builder formBody, @NonNull final OkHttpCallback okHttpCallback) {
        final FormBody body = formBody.build();
        if (isMultiChannel) {
            // String.format fills the placeholders of the url resource in order, domain first and
            // then i. A format with fewer placeholders ignores the extra argument; one with more
            // throws MissingFormatArgumentException.
            url = String.format(getResources().getString(R.string.url), getResources().getString(R.string.domain), getResources().getString(R.string.i)) + url;
        } else {
            // Fixed base used when isMultiChannel is false; the route becomes the value of its
            // last query parameter.
            url = "https://dev.mall.example/addons/shop/api.php?shop_id=null&type=14&i=2&route=" + url;
        }
        // The request carries the form-encoded body built above; OkHttp takes the form content
        // type from FormBody.
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // OkHttp calls back on its own worker thread, so every result is posted to the UI thread
        // before any callback runs. A fragment that is no longer attached gets no callback.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // onFailure covers network errors, timeouts and cancellation. The error is
                // reported with call.hashCode() as the code, so the number identifies the call
                // rather than an HTTP status.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread when the runnable runs, not when the failure
                        // happened, so a fragment detached in between gets nothing.
                        if (!isAdded()) return;
                        // onComplete always comes before the outcome, so a callback can end its
                        // loading state there and still show the error afterwards.
                        okHttpCallback.onComplete();
                        okHttpCallback.onFailureCallback(call.hashCode(), e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // The body is read here, on OkHttp's thread, and the response is closed whatever
                // its status. A failed read is reported like a failed call.
                final String jsonData;
                try {
                    // A non-2xx status or a missing body gives null, which the main-thread step
                    // turns into a failure with an empty message; a 500 response, for example,
                    // ends there. string() reads the whole body into memory.
                    jsonData = response.isSuccessful() && response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    // Runs on this same OkHttp thread. onFailure only posts to the main thread, so
                    // the callback still arrives there, and the finally block closes the response
                    // after this returns.
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Same attachment check as the failure path, again made only when the
                        // runnable runs.
                        if (!isAdded()) return;
                        okHttpCallback.onComplete();
                        try {
                            if (jsonData != null) {
                                // Throws for empty text, invalid JSON or a missing data, msg or
                                // result key; the catch below turns that into a failure carrying
                                // the exception message.
                                BaseModel base = fromJsonGetData(jsonData);
                                // Only result 1 counts as success. Any other value, for example 0,
                                // sends base.msg as the failure text with call.hashCode() as the
                                // code.
                                if (base.result == 1) {
                                    // The raw text goes along with the envelope so the callback
                                    // can parse data itself; base is the shared baseModel and
                                    // changes on the next parse.
                                    okHttpCallback.onSuccessCallback(base, jsonData);
                                } else {
                                    okHttpCallback.onFailureCallback(call.hashCode(), base.msg);
                                }
                            } else {
                                okHttpCallback.onFailureCallback(call.hashCode(), "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            okHttpCallback.onFailureCallback(call.hashCode(), e.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Same flow as postDataTask, but as a GET: the fields of formBody become query parameters and
     * no body is sent. Failures after a response use the HTTP status as the code, while transport
     * failures still use call.hashCode().
     */
    @SuppressLint("NewApi")
    protected void getDataTask(@NonNull String url, @NonNull FormBody.Builder formBody, @NonNull final OkHttpCallback okHttpCallback) {
        if (isMultiChannel) {
            url = String.format(getResources().getString(R.string.url), getResources().getString(R.string.domain), getResources().getString(R.string.i)) + url;
        } else {
            url = "https://dev.mall.example/addons/shop/api.php?shop_id=null&type=14&i=2&route=" + url;
        }
        // HttpUrl.parse returns null for text that is not a well-formed http or https URL, so
        // requireNonNull throws NullPointerException here on the calling thread before any request
        // is made.
        HttpUrl.Builder urlBuilder = Objects.requireNonNull(HttpUrl.parse(url)).newBuilder();
        // Each name and value pair is copied in order and encoded by addQueryParameter, so the
        // fields page=2 and q=a b add page=2 and q=a%20b to the query.
        for (int i = 0; i < formBody.build().size(); i++) {
            urlBuilder.addQueryParameter(formBody.build().name(i), formBody.build().value(i));
        }
        Request request = new Request.Builder()
                .url(urlBuilder.build())
                .get()
                .build();
        // Callbacks follow the same main-thread, isAdded and onComplete-first rules as in
        // postDataTask.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;
                        okHttpCallback.onComplete();
                        okHttpCallback.onFailureCallback(call.hashCode(), e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // The body is read here, on OkHttp's thread, and the response is closed whatever
                // its status. A failed read is reported like a failed call.
                final String jsonData;
                try {
                    jsonData = response.isSuccessful() && response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A fragment detached before the runnable runs gets no callback at all,
                        // not even onComplete.
                        if (!isAdded()) return;
                        okHttpCallback.onComplete();
                        try {
                            if (jsonData != null) {
                                BaseModel base = fromJsonGetData(jsonData);
                                if (base.result == 1) {
                                    okHttpCallback.onSuccessCallback(base, jsonData);
                                } else {
                                    // Unlike the POST path, the code is the HTTP status, which
                                    // here is a 2xx value because the body is only read for a
                                    // successful response, and base.msg is the text.
                                    okHttpCallback.onFailureCallback(response.code(), base.msg);
                                }
                            } else {
                                // A non-2xx status or a missing body: the status and its reason
                                // phrase are passed, for example 404 and its phrase; HTTP/2
                                // responses have an empty phrase.
                                okHttpCallback.onFailureCallback(response.code(), response.message());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse and callback errors carry the HTTP status too, so a 2xx code
                            // here does not mean success.
                            okHttpCallback.onFailureCallback(response.code(), e.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Creates the shared helpers before super.onCreate, so they already exist for anything the
     * parent does during its own onCreate; the dialog is made afterwards. getResources needs an
     * attached fragment, which holds by the time onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        gson = new Gson();
        spImp = SpImp.getInstance(getContext());
        // A fresh client per fragment instance, with OkHttp's default timeouts.
        okHttpClient = new OkHttpClient();
        checkout = getResources().getString(R.string.dialog_checkout);
        loading = getResources().getString(R.string.dialog_loading);
        super.onCreate(savedInstanceState);
        // A placeholder dialog, so the field is not null before the first show; it is not shown
        // here.
        sweetAlertDialog = new SweetAlertDialog(getContext());
    }

    /**
     * Day-only pattern used by getDate, formatted in the device's default time zone.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");


    /**
     * Parses json into T. With type non-null, Gson reads the text as given; otherwise literalClass
     * is required and the text is decrypted first when isAes is set. Null or empty json throws
     * before anything is logged.
     */
    protected <T> T fromJson(String json, Type type, Class<T> literalClass) throws Exception {
        if (TextUtils.isEmpty(json)) {
            throw new Exception("jsonString is null");
        }
        // Logs the text to standard output; with isAes set, decryption runs here and again for
        // parsing.
        System.out.println("json_ase=" + (isAes ? AES.decrypt(json) : json));
        if (type != null) {
            return gson.fromJson(json, type);
        } else {
            if (literalClass == null) {
                throw new Exception("modelClass is null");
            }
            return gson.fromJson(isAes ? AES.decrypt(json) : json, literalClass);
        }
    }

    /**
     * Returns the text itself, decrypted when isAes is set, after the same empty check and
     * logging.
     */
    protected String fromJson(String json) throws Exception {
        if (TextUtils.isEmpty(json)) {
            throw new Exception("jsonString is null");
        }
        System.out.println("json_ase=" + (isAes ? AES.decrypt(json) : json));
        return isAes ? AES.decrypt(json) : json;
    }

    /**
     * Reads the response envelope. data may be any JSON value and is kept as its JSON text:
     * {"result":1,"msg":"ok","data":{"id":3}} gives data {"id":3}, msg ok and result 1, "data":"x"
     * gives x without quotes, and "data":null gives the text null.
     */
    protected BaseModel fromJsonGetData(String json) throws Exception {
        if (TextUtils.isEmpty(json)) {
            throw new Exception("jsonString is null");
        }
        // Parsed after the optional decryption. Invalid JSON throws JSONException here, before
        // baseModel is touched.
        jsonObject = new JSONObject(isAes ? AES.decrypt(json) : json);
        System.out.println("json_ase=" + (isAes ? AES.decrypt(json) : json));
        System.out.println("json_data=" + (jsonObject.get("data").toString()));
        // Fields are written in the order data, msg, result; if a later key is missing,
        // JSONException leaves the earlier ones already replaced.
        baseModel.data = jsonObject.get("data").toString();
        baseModel.msg = jsonObject.getString("msg");
        // getInt also accepts a number given as a string, so "result":"1" counts as 1.
        baseModel.result = jsonObject.getInt("result");
        return baseModel;
    }

    /**
     * Parses json with Gson, without decryption, after rejecting empty text or a null type. A
     * generic target such as a list of models must come through this overload, since a Class
     * cannot carry type arguments.
     */
    protected <T> T fromJsonGetModel(String json, Type type) throws Exception {
        if (TextUtils.isEmpty(json)) {
            throw new Exception("jsonString is null");
        }
        if (type == null) {
            throw new Exception("type is null");
        }
        return gson.fromJson(json, type);
    }

    /**
     * Class overload of the above with the same checks; Gson returns null for the JSON literal
     * null.
     */
    protected <T> T fromJsonGetModel(String json, Class<T> literalClass) throws Exception {
        if (TextUtils.isEmpty(json)) {
            throw new Exception("jsonString is null");
        }
        if (literalClass == null) {
            throw new Exception("modelClass is null");
        }
        return gson.fromJson(json, literalClass);
    }

    /**
     * Looks up the title-bar views in root_view before the parent's own step. A layout that lacks
     * one of these ids leaves that field null, and the setter for that slot then throws
     * NullPointerException.
     */
    @Override
    protected void onFindTitleView() {
        leftBtn1 = root_view.findViewById(R.id.leftBtn1);
        leftBtn2 = root_view.findViewById(R.id.leftBtn2);
        rightBtn1 = root_view.findViewById(R.id.rightBtn1);
        rightBtn2 = root_view.findViewById(R.id.rightBtn2);
        leftText1 = root_view.findViewById(R.id.leftText1);
        leftText2 = root_view.findViewById(R.id.leftText2);
        rightText1 = root_view.findViewById(R.id.rightText1);
        rightText2 = root_view.findViewById(R.id.rightText2);
        titleTextView = root_view.findViewById(R.id.titleTextView);
        super.onFindTitleView();
    }

    /**
     * Null or empty text clears the label.
     */
    public void setTitleView(String string) {
        if (TextUtils.isEmpty(string)) {
            titleTextView.setText("");
        } else {
            titleTextView.setText(string);
        }
    }

    /**
     * Stops a pull-to-refresh view of either supported type, hides customProDialog and the loading
     * dialog, then shows the default failure toast. A null view, or a view of any other type,
     * skips the refresh step.
     */
    protected void onBaseFailure(View view) {
        if (view != null) {
            if (view instanceof PullToRefreshScrollView) {
                ((PullToRefreshScrollView) view).onRefreshComplete();
            } else if (view instanceof PullToRefreshListView) {
                ((PullToRefreshListView) view).onRefreshComplete();
            }
        }
        // customProDialog comes from the parent class and is closed only if it exists and is
        // showing.
        if (customProDialog != null && customProDialog.isShowing()) {
            customProDialog.dismiss();
        }
        // Closes sweetAlertDialog only when it is a progress dialog, and resets both dialog flags
        // to true either way.
        dismissSweetAlertLoadingDialog();
        showToast(getResources().getString(R.string.on_base_failure_string));
    }

    /**
     * Same as above, but shows msg, falling back to the default failure text when msg is null or
     * empty.
     */
    protected void onBaseFailure(View view, String msg) {
        if (view != null) {
            if (view instanceof PullToRefreshScrollView) {
                ((PullToRefreshScrollView) view).onRefreshComplete();
            } else if (view instanceof PullToRefreshListView) {
                ((PullToRefreshListView) view).onRefreshComplete();
            }
        }
        if (customProDialog != null && customProDialog.isShowing()) {
            customProDialog.dismiss();
        }
        dismissSweetAlertLoadingDialog();
        showToast(TextUtils.isEmpty(msg) ? getResources().getString(R.string.on_base_failure_string) : msg);
    }

    /**
     * Success counterpart: the same cleanup with no toast.
     */
    protected void onBaseSuccess(View view) {
        if (view != null) {
            if (view instanceof PullToRefreshScrollView) {
                ((PullToRefreshScrollView) view).onRefreshComplete();
            } else if (view instanceof PullToRefreshListView) {
                ((PullToRefreshListView) view).onRefreshComplete();
            }
        }
        if (customProDialog != null && customProDialog.isShowing()) {
            customProDialog.dismiss();
        }
        dismissSweetAlertLoadingDialog();
    }

    /**
     * Forwards the key event to the hosting activity; a detached fragment has no activity, and
     * getActivity() then returns null.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return getActivity().onKeyDown(keyCode, event);

    }

    /**
     * Accepts an 11-digit number that starts with 1 followed by 3, 4, 5, 7 or 8: 13812345678
     * passes, while 12812345678 and 1381234567 fail and show a toast. countryCode must not be
     * null, since startsWith is called on it first.
     */
    public boolean checkPhoneNum(String phone, String countryCode) {
        if (countryCode.startsWith("+")) {
            countryCode = countryCode.substring(1);
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请填写手机号");
            return false;
        }
        // matches() tests the whole string, so spaces, dashes or a leading + in phone also fail.
        String regex = "^1(3|5|7|8|4)\\d{9}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phone);
        if (!matcher.matches()) {
            showToast("请填写正确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * Title-bar slots, each with an image-button form and a text form; the setters below show one
     * form and hide the other.
     */
    private ImageButton leftBtn1, leftBtn2, rightBtn1, rightBtn2;
    private TextView leftText1, leftText2, rightText1, rightText2;

    public ImageButton getLeftBtn1() {
        return leftBtn1;
    }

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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hands the color and the optional fake status bar view to StatusBarUtil for the host
     * activity.
     */
    public void setSysTranslucentTitleColor(int color, @Nullable View fakeStatusBarView) {
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), color, fakeStatusBarView);
    }

    /**
     * Applies the color first, then calls StatusBarUtil.setLightMode or setDarkMode according to
     * isLightMode.
     */
    public void setSysTranslucentTitleColor(int color, @Nullable View fakeStatusBarView, boolean isLightMode) {
        setSysTranslucentTitleColor(color, fakeStatusBarView);
        if (isLightMode) {
            StatusBarUtil.setLightMode(getActivity());
        } else {
            StatusBarUtil.setDarkMode(getActivity());
        }
    }

    /**
     * Returns true at once when camera permission is held. Otherwise it starts a request with code
     * 2 and returns false; the user's answer arrives later through a permission-result callback,
     * so the caller has to try again after that.
     */
    public boolean checkCAMERA() {
        int permission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 2);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same pattern for write-external-storage permission, using request code 3.
     */
    public boolean checkSTORAGE() {
        // 检测是否有写内存卡权限
        int permission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，系统会弹出权限许可对话框
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            return false;
        } else {
            return true;
        }
    }

    /**
     * For codes 2 and 3 the loop checks every grant and leaves at the first denied entry. An empty
     * grantResults array, which an interrupted request delivers, ends the loop at once. Code 4 and
     * any other code fall to default.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                break;
            case 3:
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                break;
            default:
                break;
        }
    }

    public boolean isEmail(String strEmail) {
        if (strEmail == null || "".equals(strEmail))
            return false;
        String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    /**
     * Current date in the yyyy/MM/dd form: four-digit year, then two-digit month and day.
     */
    protected String getDate() {
        Date date = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(date);
    }

    /**
     * Read by each show method when it builds a dialog, so a change applies only to dialogs built
     * afterwards. dismissInitSweetAlertDialog and dismissSweetAlertLoadingDialog set both back to
     * true.
     */
    boolean isCancelable = true;
    boolean isShowCancelButton = true;

    protected void setSweetDialogCancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
    }

    protected void setSweetDialogCancelButton(boolean isShowCancelButton) {
        this.isShowCancelButton = isShowCancelButton;
    }

    /**
     * Unwraps nested ContextWrapper layers until an Activity is found. Returns null when the chain
     * ends without one, as it does for an application context.
     */
    private Activity getDialogActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity)
            return (Activity) context;
        else
            return null;

    }

    /**
     * Shows dlg only while its activity is not finishing and dlg is not already up, so calling it
     * twice does not show the dialog twice. The context of dlg must lead to an Activity, because
     * the lookup result is used directly.
     */
    private void showDialog(SweetAlertDialog dlg) {
        if (!getDialogActivity(dlg.getContext()).isFinishing()) {
            if (dlg != null && !dlg.isShowing()) {
                dlg.show();
            }
        }
    }

    /**
     * Replaces any current dialog with a progress dialog titled title. The cancel button is always
     * hidden; back-button cancel follows isCancelable.
     */
    protected void showSweetDialogLoading(@NonNull String title) {
        dismissSweetAlertDialog();
        sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText(title);
        sweetAlertDialog.setCancelable(isCancelable);
        sweetAlertDialog.showCancelButton(false);
        showDialog(sweetAlertDialog);
    }

    /**
     * Shared builder for the plain dialogs: it dismisses the current dialog, builds a new one from
     * the arguments and both flags, and shows it. Content is set only when it is non-empty. With
     * time above 0 a countdown is set and dismissCallback is told on dismiss whether the close
     * came from cancel; with 0 or less, no dismiss listener is attached.
     */
    private void showSweetDialogBase(int time, @NonNull String title, @NonNull String content, @NonNull String cancelText, @NonNull String okText
            , @NonNull SweetAlertDialog.OnSweetClickListener dialogCancelButtonClick
            , @NonNull SweetAlertDialog.OnSweetClickListener dialogButtonClick, SweetAlertDialog.DismissCallback dismissCallback) {
        dismissSweetAlertDialog();
        sweetAlertDialog = new SweetAlertDialog(getContext());
        sweetAlertDialog.setConfirmText(okText);
        if (!TextUtils.isEmpty(content)) {
            sweetAlertDialog.setContentText(content);
        }
        sweetAlertDialog.setCancelClickListener(dialogCancelButtonClick);
        sweetAlertDialog.setConfirmClickListener(dialogButtonClick);
        sweetAlertDialog.setTitleText(title);
        // The cancel text is applied only when the cancel button will be shown.
        if (isShowCancelButton) {
            sweetAlertDialog.setCancelText(cancelText);
        }
        sweetAlertDialog.setCancelable(isCancelable);
        sweetAlertDialog.showCancelButton(isShowCancelButton);
        if (time > 0) {
            sweetAlertDialog.setCountdown(time);
            // The callback is stored on the dialog itself, and the listener reads it back from the
            // dismissed instance.
            sweetAlertDialog.setDismissCallback(dismissCallback);
            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The dialog being dismissed: the field may already hold the next one.
                    SweetAlertDialog dismissed = (SweetAlertDialog) dialog;
                    if (dismissed.getmDismissCallback() != null) {
                        dismissed.getmDismissCallback().dismissCallback(dismissed.ismCloseFromCancel());
                    }
                }
            });
        }
        showDialog(sweetAlertDialog);
    }

    protected void showSweetDialog(@NonNull String title, @NonNull String cancelText, @NonNull String okText, @NonNull SweetAlertDialog.OnSweetClickListener dialogCancelButtonClick
            , @NonNull SweetAlertDialog.OnSweetClickListener dialogButtonClick) {
        // No countdown and no dismiss callback.
        showSweetDialogBase(0, title, "", cancelText, okText, dialogCancelButtonClick, dialogButtonClick, null);
    }

    protected void showSweetDialog(int time, @NonNull String title, @NonNull String cancelText, @NonNull String okText, @NonNull SweetAlertDialog.OnSweetClickListener dialogCancelButtonClick
            , @NonNull SweetAlertDialog.OnSweetClickListener dialogButtonClick, SweetAlertDialog.DismissCallback dismissCallback) {
        // A positive time is raised by one before it reaches the builder, so 5 becomes 6; 0 or
        // less is passed unchanged and gives no countdown.
        showSweetDialogBase((time > 0) ? time + 1 : time, title, "", cancelText, okText, dialogCancelButtonClick, dialogButtonClick, dismissCallback);
    }

    protected void showSweetDialog(@NonNull String title, @NonNull String content, @NonNull String cancelText, @NonNull String okText, @NonNull SweetAlertDialog.OnSweetClickListener dialogCancelButtonClick
            , @NonNull SweetAlertDialog.OnSweetClickListener dialogButtonClick) {
        showSweetDialogBase(0, title, content, cancelText, okText, dialogCancelButtonClick, dialogButtonClick, null);
    }

    protected void showSweetDialog(int time, @NonNull String title, @NonNull String content, @NonNull String cancelText, @NonNull String okText
            , @NonNull SweetAlertDialog.OnSweetClickListener dialogCancelButtonClick
            , @NonNull SweetAlertDialog.OnSweetClickListener dialogButtonClick, SweetAlertDialog.DismissCallback dismissCallback) {
        showSweetDialogBase((time > 0) ? time + 1 : time, title, content, cancelText, okText, dialogCancelButtonClick, dialogButtonClick, dismissCallback);
    }

    /**
     * Same build steps as showSweetDialogBase, with the success type applied last; content is set
     * even when it is empty.
     */
    private void showSweetDialogByTypeSuccessBase(int time, String title, String content, String cancelText, String okText, SweetAlertDialog.OnSweetClickListener dialogCancelButtonClick
            , SweetAlertDialog.OnSweetClickListener dialogButtonClick, SweetAlertDialog.DismissCallback dismissCallback) {
        dismissSweetAlertDialog();
        sweetAlertDialog = new SweetAlertDialog(getContext());
        sweetAlertDialog.setConfirmText(okText);
        sweetAlertDialog.setCancelClickListener(dialogCancelButtonClick);
        sweetAlertDialog.setConfirmClickListener(dialogButtonClick);
        sweetAlertDialog.setTitleText(title);
        sweetAlertDialog.setContentText(content);
        if (isShowCancelButton) {
            sweetAlertDialog.setCancelText(cancelText);
        }
        sweetAlertDialog.showCancelButton(isShowCancelButton);
        sweetAlertDialog.setCancelable(isCancelable);
        sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
        if (time > 0) {
            sweetAlertDialog.setCountdown(time);
            sweetAlertDialog.setDismissCallback(dismissCallback);
            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The dialog being dismissed: the field may already hold the next one.
                    SweetAlertDialog dismissed = (SweetAlertDialog) dialog;
                    if (dismissed.getmDismissCallback() != null) {
                        dismissed.getmDismissCallback().dismissCallback(dismissed.ismCloseFromCancel());
                    }
                }
            });
        }
        showDialog(sweetAlertDialog);
    }

    protected void showSweetDialogByTypeSuccess(String title, String content, String cancelText, String okText, SweetAlertDialog.OnSweetClickListener dialogCancelButtonClick
            , SweetAlertDialog.OnSweetClickListener dialogButtonClick) {
        showSweetDialogByTypeSuccessBase(0, title, content, cancelText, okText, dialogCancelButtonClick, dialogButtonClick, null);
    }

    protected void showSweetDialogByTypeSuccess(int time, String title, String content, String cancelText, String okText, SweetAlertDialog.OnSweetClickListener dialogCancelButtonClick
            , SweetAlertDialog.OnSweetClickListener dialogButtonClick, SweetAlertDialog.DismissCallback dismissCallback) {
        // Same time adjustment as showSweetDialog: 3 reaches the builder as 4.
        showSweetDialogByTypeSuccessBase((time > 0) ? time + 1 : time, title, content, cancelText, okText, dialogCancelButtonClick, dialogButtonClick, dismissCallback);
    }

    /**
     * Warning-type version of the same builder, with the same flag handling and countdown rules.
     */
    private void showSweetDialogByTypeWarningBase(int time, String title, String content, String cancelText, String okText, SweetAlertDialog.OnSweetClickListener dialogCancelButtonClick
            , SweetAlertDialog.OnSweetClickListener dialogButtonClick, SweetAlertDialog.DismissCallback dismissCallback) {
        dismissSweetAlertDialog();
        sweetAlertDialog = new SweetAlertDialog(getContext());
        sweetAlertDialog.setConfirmText(okText);
        sweetAlertDialog.setCancelClickListener(dialogCancelButtonClick);
        sweetAlertDialog.setConfirmClickListener(dialogButtonClick);
        sweetAlertDialog.setTitleText(title);
        sweetAlertDialog.setContentText(content);
        if (isShowCancelButton) {
            sweetAlertDialog.setCancelText(cancelText);
        }
        sweetAlertDialog.showCancelButton(isShowCancelButton);
        sweetAlertDialog.setCancelable(isCancelable);
        sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
        if (time > 0) {
            sweetAlertDialog.setCountdown(time);
            sweetAlertDialog.setDismissCallback(dismissCallback);
            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The dialog being dismissed: the field may already hold the next one.
                    SweetAlertDialog dismissed = (SweetAlertDialog) dialog;
                    if (dismissed.getmDismissCallback() != null) {
                        dismissed.getmDismissCallback().dismissCallback(dismissed.ismCloseFromCancel());
                    }
                }
            });
        }
        showDialog(sweetAlertDialog);
    }

    protected void showSweetDialogByTypeWarning(String title, String content, String cancelText, String okText, SweetAlertDialog.OnSweetClickListener dialogCancelButtonClick
            , SweetAlertDialog.OnSweetClickListener dialogButtonClick) {
        showSweetDialogByTypeWarningBase(0, title, content, cancelText, okText, dialogCancelButtonClick, dialogButtonClick, null);
    }

    protected void showSweetDialogByTypeWarning(int time, String title, String content, String cancelText, String okText, SweetAlertDialog.OnSweetClickListener dialogCancelButtonClick
            , SweetAlertDialog.OnSweetClickListener dialogButtonClick, SweetAlertDialog.DismissCallback dismissCallback) {
        showSweetDialogByTypeWarningBase((time > 0) ? time + 1 : time, title, content, cancelText, okText, dialogCancelButtonClick, dialogButtonClick, dismissCallback);
    }

    /**
     * Custom-image version: imageResId becomes the image, and the type switches to custom image
     * after the countdown setup.
     */
    private void showSweetDialogByImageBase(int time, String title, String content, int imageResId, String cancelText, String okText, SweetAlertDialog.OnSweetClickListener dialogCancelButtonClick
            , SweetAlertDialog.OnSweetClickListener dialogButtonClick, SweetAlertDialog.DismissCallback dismissCallback) {
        dismissSweetAlertDialog();
        sweetAlertDialog = new SweetAlertDialog(getContext());
        sweetAlertDialog.setConfirmText(okText);
        sweetAlertDialog.setCustomImage(imageResId);
        sweetAlertDialog.setCancelClickListener(dialogCancelButtonClick);
        sweetAlertDialog.setConfirmClickListener(dialogButtonClick);
        sweetAlertDialog.setTitleText(title);
        sweetAlertDialog.setContentText(content);
        if (isShowCancelButton) {
            sweetAlertDialog.setCancelText(cancelText);
        }
        if (time > 0) {
            sweetAlertDialog.setCountdown(time);
            sweetAlertDialog.setDismissCallback(dismissCallback);
            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The dialog being dismissed: the field may already hold the next one.
                    SweetAlertDialog dismissed = (SweetAlertDialog) dialog;
                    if (dismissed.getmDismissCallback() != null) {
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


    protected void showSweetDialogByImage(String title, String content, int imageResId, String cancelText, String okText, SweetAlertDialog.OnSweetClickListener dialogCancelButtonClick
            , SweetAlertDialog.OnSweetClickListener dialogButtonClick) {
        showSweetDialogByImageBase(0, title, content, imageResId, cancelText, okText, dialogCancelButtonClick, dialogButtonClick, null);
    }

    protected void showSweetDialogByImage(int time, String title, String content, int imageResId, String cancelText, String okText, SweetAlertDialog.OnSweetClickListener dialogCancelButtonClick
            , SweetAlertDialog.OnSweetClickListener dialogButtonClick, SweetAlertDialog.DismissCallback dismissCallback) {
        // Positive time is raised by one here too; 0 leaves the dialog without a countdown.
        showSweetDialogByImageBase((time > 0) ? time + 1 : time, title, content, imageResId, cancelText, okText, dialogCancelButtonClick, dialogButtonClick, dismissCallback);
    }

    /**
     * Closes the current dialog if it is showing, clearing its countdown first and passing
     * bCloseFromCancel to dismissWithAnimationByCancel.
     */
    private void dismissSweetAlertDialog(boolean bCloseFromCancel) {
        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
            sweetAlertDialog.setCountdown(0);
            sweetAlertDialog.dismissWithAnimationByCancel(bCloseFromCancel);
        }
    }

    //都初始化为能取消的
    protected void dismissInitSweetAlertDialog(boolean bCloseFromCancel) {
        // Flags are reset before the dismiss, so the next dialog built is cancelable and shows its
        // cancel button.
        setSweetDialogCancelButton(true);
        setSweetDialogCancelable(true);
        dismissSweetAlertDialog(bCloseFromCancel);
    }

    //都初始化为能取消的
    protected void dismissInitSweetAlertDialog() {
        setSweetDialogCancelButton(true);
        setSweetDialogCancelable(true);
        dismissSweetAlertDialog();
    }

    /**
     * Closes the current dialog of any type if it is showing, after clearing its countdown; a
     * dialog that is not showing is left alone.
     */
    private void dismissSweetAlertDialog() {
        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
            sweetAlertDialog.setCountdown(0);
            sweetAlertDialog.dismissWithAnimation();
        }
    }

    /**
     * A success, warning or other non-progress dialog stays on screen; only a showing progress
     * dialog is closed.
     */
    private void dismissSweetAlertLoadingDialog() {
        if (sweetAlertDialog != null && sweetAlertDialog.getAlertType() == SweetAlertDialog.PROGRESS_TYPE && sweetAlertDialog.isShowing()) {
            sweetAlertDialog.setCountdown(0);
            sweetAlertDialog.dismissWithAnimation();
        }
        setSweetDialogCancelButton(true);
        setSweetDialogCancelable(true);
    }

    /**
     * Text forms of a slot set its label, with null or empty clearing it, then show the label and
     * hide the image button of the same slot.
     */
    public void setLeft1Btn(String title) {
        if (TextUtils.isEmpty(title)) {
            getLeftText1().setText("");
        } else {
            getLeftText1().setText(title);
        }
        leftText1.setVisibility(View.VISIBLE);
        leftBtn1.setVisibility(View.GONE);
    }

    public void setLeft1Btn(String title, View.OnClickListener listener) {
        if (TextUtils.isEmpty(title)) {
            getLeftText1().setText("");
        } else {
            getLeftText1().setText(title);
        }
        leftText1.setVisibility(View.VISIBLE);
        getLeftText1().setOnClickListener(listener);
        leftBtn1.setVisibility(View.GONE);
    }

    /**
     * A positive drawable id is drawn to the right of the text. setBounds gives it its minimum
     * size, since setCompoundDrawables draws with the bounds the drawable already has. An id of 0
     * keeps any drawable set before.
     */
    public void setLeft1Btn(String title, int drawableRID, View.OnClickListener listener) {
        if (TextUtils.isEmpty(title)) {
            getLeftText1().setText("");
        } else {
            getLeftText1().setText(title);
        }
        if (drawableRID > 0) {
            Drawable drawable = getResources().getDrawable(drawableRID);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            getLeftText1().setCompoundDrawables(null, null, drawable, null);
        }
        leftText1.setVisibility(View.VISIBLE);
        getLeftText1().setOnClickListener(listener);
        leftBtn1.setVisibility(View.GONE);
    }

    /**
     * Image forms show the button and hide the label; an id of 0 keeps the current image but still
     * shows the button.
     */
    public void setLeft1Btn(int drawableRID) {
        if (drawableRID > 0) {
            getLeftBtn1().setImageResource(drawableRID);
        }
        leftBtn1.setVisibility(View.VISIBLE);
        leftText1.setVisibility(View.GONE);
    }

    public void setLeft1Btn(int drawableRID, View.OnClickListener listener) {
        if (drawableRID > 0) {
            getLeftBtn1().setImageResource(drawableRID);
        }
        leftBtn1.setVisibility(View.VISIBLE);
        getLeftBtn1().setOnClickListener(listener);
        leftText1.setVisibility(View.GONE);
    }

    public void setLeft2Btn(String title) {
        if (TextUtils.isEmpty(title)) {
            getLeftText2().setText("");
        } else {
            getLeftText2().setText(title);
        }
        leftText2.setVisibility(View.VISIBLE);
        leftBtn2.setVisibility(View.GONE);
    }

    public void setLeft2Btn(String title, View.OnClickListener listener) {
        if (TextUtils.isEmpty(title)) {
            getLeftText2().setText("");
        } else {
            getLeftText2().setText(title);
        }
        leftText2.setVisibility(View.VISIBLE);
        getLeftText2().setOnClickListener(listener);
        leftBtn2.setVisibility(View.GONE);
    }

    public void setLeft2Btn(String title, int drawableRID, View.OnClickListener listener) {
        if (TextUtils.isEmpty(title)) {
            getLeftText2().setText("");
        } else {
            getLeftText2().setText(title);
        }
        if (drawableRID > 0) {
            Drawable drawable = getResources().getDrawable(drawableRID);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            getLeftText2().setCompoundDrawables(null, null, drawable, null);
        }
        leftText2.setVisibility(View.VISIBLE);
        getLeftText2().setOnClickListener(listener);
        leftBtn2.setVisibility(View.GONE);
    }

    public void setLeft2Btn(int drawableRID) {
        if (drawableRID > 0) {
            getLeftBtn2().setImageResource(drawableRID);
        }
        leftBtn2.setVisibility(View.VISIBLE);
        leftText2.setVisibility(View.GONE);
    }

    public void setLeft2Btn(int drawableRID, View.OnClickListener listener) {
        if (drawableRID > 0) {
            getLeftBtn2().setImageResource(drawableRID);
        }
        leftBtn2.setVisibility(View.VISIBLE);
        getLeftBtn2().setOnClickListener(listener);
        leftText2.setVisibility(View.GONE);
    }

    /**
     * Like the text-with-drawable form, but the drawable goes to the left of the text.
     */
    public void setLeft2Btn(int imgRID, String title, View.OnClickListener listener) {
        if (TextUtils.isEmpty(title)) {
            getLeftText2().setText("");
        } else {
            getLeftText2().setText(title);
        }
        if (imgRID > 0) {
            Drawable drawable = getResources().getDrawable(imgRID);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            getLeftText2().setCompoundDrawables(drawable, null, null, null);
        }
        leftText2.setVisibility(View.VISIBLE);
        getLeftText2().setOnClickListener(listener);
        leftBtn2.setVisibility(View.GONE);
    }

    public void setRight1Btn(String title) {
        if (TextUtils.isEmpty(title)) {
            getRightText1().setText("");
        } else {
            getRightText1().setText(title);
        }
        rightText1.setVisibility(View.VISIBLE);
        rightBtn1.setVisibility(View.GONE);
    }

    public void setRight1Btn(String title, View.OnClickListener listener) {
        if (TextUtils.isEmpty(title)) {
            getRightText1().setText("");
        } else {
            getRightText1().setText(title);
        }
        rightText1.setVisibility(View.VISIBLE);
        getRightText1().setOnClickListener(listener);
        rightBtn1.setVisibility(View.GONE);
    }

    public void setRight1Btn(String title, int drawableRID, View.OnClickListener listener) {
        if (TextUtils.isEmpty(title)) {
            getRightText1().setText("");
        } else {
            getRightText1().setText(title);
        }
        if (drawableRID > 0) {
            Drawable drawable = getResources().getDrawable(drawableRID);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            getRightText1().setCompoundDrawables(null, null, drawable, null);
        }
        rightText1.setVisibility(View.VISIBLE);
        getRightText1().setOnClickListener(listener);
        rightBtn1.setVisibility(View.GONE);
    }

    public void setRight1Btn(int drawableRID) {
        if (drawableRID > 0) {
            getRightBtn1().setImageResource(drawableRID);
        }
        rightBtn1.setVisibility(View.VISIBLE);
        rightText1.setVisibility(View.GONE);
    }

    public void setRight1Btn(int drawableRID, View.OnClickListener listener) {
        if (drawableRID > 0) {
            getRightBtn1().setImageResource(drawableRID);
        }
        rightBtn1.setVisibility(View.VISIBLE);
        getRightBtn1().setOnClickListener(listener);
        rightText1.setVisibility(View.GONE);
    }

    public void setRight2Btn(String title) {
        if (TextUtils.isEmpty(title)) {
            getRightText2().setText("");
        } else {
            getRightText2().setText(title);
        }
        rightText2.setVisibility(View.VISIBLE);
        rightBtn2.setVisibility(View.GONE);
    }

    public void setRight2Btn(String title, View.OnClickListener listener) {
        if (TextUtils.isEmpty(title)) {
            getRightText2().setText("");
        } else {
            getRightText2().setText(title);
        }
        rightText2.setVisibility(View.VISIBLE);
        getRightText2().setOnClickListener(listener);
        rightBtn2.setVisibility(View.GONE);
    }

    public void setRight2Btn(String title, int drawableRID, View.OnClickListener listener) {
        if (TextUtils.isEmpty(title)) {
            getRightText2().setText("");
        } else {
            getRightText2().setText(title);
        }
        if (drawableRID > 0) {
            Drawable drawable = getResources().getDrawable(drawableRID);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            getRightText2().setCompoundDrawables(null, null, drawable, null);
        }
        rightText2.setVisibility(View.VISIBLE);
        getRightText2().setOnClickListener(listener);
        rightBtn2.setVisibility(View.GONE);
    }

    public void setRight2Btn(int drawableRID) {
        if (drawableRID > 0) {
            getRightBtn2().setImageResource(drawableRID);
        }
        rightBtn2.setVisibility(View.VISIBLE);
        rightText2.setVisibility(View.GONE);
    }

    /**
     * The listener is set before the visibility change here, unlike the other image forms; the
     * result is the same.
     */
    public void setRight2Btn(int drawableRID, View.OnClickListener listener) {
        if (drawableRID > 0) {
            getRightBtn2().setImageResource(drawableRID);
        }
        getRightBtn2().setOnClickListener(listener);
        rightBtn2.setVisibility(View.VISIBLE);
        rightText2.setVisibility(View.GONE);
    }

    /**
     * Left to each subclass, in both forms.
     */
    public abstract void post();

    public abstract void post(Object obj);

    /**
     * Same as checkSTORAGE, but the request uses code 4, which onRequestPermissionsResult handles
     * under default.
     */
    public boolean checkWRITE_EXTERNAL_STORAGE() {
        // 检测是否有写内存卡权限
        int permission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，系统会弹出权限许可对话框
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Converts dp to pixels with the context's density, adding 0.5 before the int cast so positive
     * values round to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public int dip2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
