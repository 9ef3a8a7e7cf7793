/*
 * Keeps app flags and a logged-in user in one private SharedPreferences file, "tjp_sp", through a
 * lazily created singleton. Setters write with apply, so the disk write is asynchronous but the
 * next getter sees the new value at once. Missing string keys read as "", missing booleans as
 * false and the timestamp as 0. The user model is stored as Gson JSON and read back into a
 * BynUserModel.
 */
package com.rennolix.tjp.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.rennolix.tjp.biyingniao.model.user.v2.BynUserModel;

/**
 * App store on SharedPreferences: privacy consent, update flag, clipboard search state and the
 * user of the non-Yz account channel (kept as JSON).
 */
public class SpImp {

    private static SpImp instance;
    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    private static final String FIRST_LOGIN = "first_login";
    private static final String UPDATE_APP = "update_app";
    private static final String UPDATE_APP_JSON = "update_app_json";
    private static final String CLIPBOARD_INFO = "clipboard_info";
    private static final String CLIPBOARD_INFO2 = "clipboard_info2";
    private static final String CLIPBOARD_INFO_TIMESTAMP = "clipboard_info_timestamp";
    private static final String CLIPBOARD_RECOMMEND = "clipboard_recommend";
    private static final String USER_MODEL = "user_model";

    private SpImp(Context context) {
        // Uses the application context so the singleton does not keep the first caller's activity
        // alive.
        sp = context.getApplicationContext().getSharedPreferences("tjp_sp", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so two first calls cannot build two instances; every later call ignores its
     * context argument.
     */
    public static synchronized SpImp getInstance(Context context) {
        if (instance == null) instance = new SpImp(context);
        return instance;
    }

    /** True once the privacy terms were accepted. */
    public boolean isFirstLogin() {
        return sp.getBoolean(FIRST_LOGIN, false);
    }

    public void setFirstLogin(boolean firstLogin) {
        sp.edit().putBoolean(FIRST_LOGIN, firstLogin).apply();
    }

    public boolean isUpdateApp() {
        return sp.getBoolean(UPDATE_APP, false);
    }

    public void setUpdateApp(boolean updateApp) {
        sp.edit().putBoolean(UPDATE_APP, updateApp).apply();
    }

    public String getUpdateAppJson() {
        return sp.getString(UPDATE_APP_JSON, "");
    }

    public void setUpdateAppJson(String json) {
        sp.edit().putString(UPDATE_APP_JSON, json).apply();
    }

    public String getClipboardInfo() {
        return sp.getString(CLIPBOARD_INFO, "");
    }

    public void setClipboardInfo(String info) {
        sp.edit().putString(CLIPBOARD_INFO, info).apply();
    }

    public String getClipboardInfo2() {
        return sp.getString(CLIPBOARD_INFO2, "");
    }

    public void setClipboardInfo2(String info) {
        sp.edit().putString(CLIPBOARD_INFO2, info).apply();
    }

    public long getClipboardInfoTimestamp() {
        // 0 means no timestamp has been stored.
        return sp.getLong(CLIPBOARD_INFO_TIMESTAMP, 0);
    }

    public void setClipboardInfoTimestamp(long timestamp) {
        sp.edit().putLong(CLIPBOARD_INFO_TIMESTAMP, timestamp).apply();
    }

    public String getClipboardRecommend() {
        return sp.getString(CLIPBOARD_RECOMMEND, "");
    }

    /** The text the app itself last copied (BynUtils.copyRecommend). */
    public void setClipboardRecommend(String text) {
        sp.edit().putString(CLIPBOARD_RECOMMEND, text).apply();
    }

    /** Null when nobody is logged in. */
    public BynUserModel getUserModel() {
        // Reads with a null default so an absent key yields null instead of Gson parsing an empty
        // text.
        String json = sp.getString(USER_MODEL, null);
        return json == null ? null : gson.fromJson(json, BynUserModel.class);
    }

    public void setUserModel(BynUserModel userModel) {
        // Passing null to putString removes the key, so setUserModel(null) makes getUserModel
        // return null.
        sp.edit().putString(USER_MODEL, userModel == null ? null : gson.toJson(userModel)).apply();
    }
}
