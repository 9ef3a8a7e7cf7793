/*
 * Keeps the Yz session in a private SharedPreferences file named yz_sp: the token, the user as
 * Gson JSON, four commission ratio values and the app download URL. One instance is created on
 * first use and then shared. It keeps only the application context, so passing an activity does
 * not keep that activity alive. Every write uses apply, so reads see it at once while the disk
 * write happens later.
 */
package com.rennolix.tjp.yunzhong.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.rennolix.tjp.yunzhong.model.user.YzUserModel;

/**
 * Yz store: token, user (as JSON), commission ratio settings and the app download URL.
 */
public class YzSpImp {

    private static YzSpImp instance;
    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    private static final String TOKEN = "token";
    private static final String USER_MODEL = "user_model";
    private static final String RATIO = "ratio";
    private static final String RATIO_TYPE = "ratio_type";
    private static final String RATIO_NAME = "ratio_name";
    private static final String AGENT_RATIO = "agent_ratio";
    private static final String APP_URL = "app_url";

    /**
     * getApplicationContext is used so that the singleton does not hold the caller's context.
     */
    private YzSpImp(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("yz_sp", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two threads calling first at the same moment do not create two
     * instances; calls after the first ignore their context.
     */
    public static synchronized YzSpImp getInstance(Context context) {
        if (instance == null) instance = new YzSpImp(context);
        return instance;
    }

    /** Clears the user and the token (logout). */
    public void init() {
        // Removes only the user and the token, so the ratio values and the download URL stay
        // stored after logout.
        sp.edit().remove(USER_MODEL).remove(TOKEN).apply();
    }

    /** "" when logged out, never null: it is sent as a form value. */
    public String getToken() {
        return sp.getString(TOKEN, "");
    }

    public void setToken(String token) {
        // null is stored as "", so getToken and the text that YzUtils.getSign hashes never contain
        // null.
        sp.edit().putString(TOKEN, token == null ? "" : token).apply();
    }

    /** Null when nobody is logged in. */
    public YzUserModel getUserModel() {
        String json = sp.getString(USER_MODEL, null);
        // The JSON is parsed again on every call, so each caller gets a new object; editing it
        // changes nothing stored.
        return json == null ? null : gson.fromJson(json, YzUserModel.class);
    }

    public void setUserModel(YzUserModel userModel) {
        // putString with a null value removes the key, so setUserModel(null) makes getUserModel
        // return null again.
        sp.edit().putString(USER_MODEL, userModel == null ? null : gson.toJson(userModel)).apply();
    }

    public void setRatio(String ratio) {
        sp.edit().putString(RATIO, ratio).apply();
    }

    public void setRatioType(int ratioType) {
        sp.edit().putInt(RATIO_TYPE, ratioType).apply();
    }

    public void setRatioName(String ratioName) {
        sp.edit().putString(RATIO_NAME, ratioName).apply();
    }

    public void setAgentRatio(String agentRatio) {
        sp.edit().putString(AGENT_RATIO, agentRatio).apply();
    }

    /** "" when no download URL was stored. */
    public String getAppUrl() {
        return sp.getString(APP_URL, "");
    }

    public void setAppUrl(String appUrl) {
        sp.edit().putString(APP_URL, appUrl).apply();
    }
}
