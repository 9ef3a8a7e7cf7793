package com.rennolix.tjp.biyingniao.sp.v3;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.rennolix.tjp.biyingniao.model.user.v2.BynUserModel;

/**
 * Byn (v3) store: the token every Byn request carries, the logged-in user (as JSON) and the
 * Pinduoduo authorization flag.
 */
public class BynSpImpV3 {

    private static BynSpImpV3 instance;
    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    private static final String TOKEN = "token";
    private static final String USER_MODEL = "user_model";
    private static final String OAUTH_PDD = "oauth_pdd";

    private BynSpImpV3(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("byn_sp_v3", Context.MODE_PRIVATE);
    }

    public static synchronized BynSpImpV3 getInstance(Context context) {
        if (instance == null) instance = new BynSpImpV3(context);
        return instance;
    }

    /** Clears the user, the token and the authorization flag (logout). */
    public void init() {
        sp.edit().remove(USER_MODEL).remove(TOKEN).remove(OAUTH_PDD).apply();
    }

    /** "" when logged out. */
    public String getToken() {
        return sp.getString(TOKEN, "");
    }

    public void setToken(String token) {
        sp.edit().putString(TOKEN, token == null ? "" : token).apply();
    }

    /** Null when nobody is logged in. */
    public BynUserModel getUserModel() {
        String json = sp.getString(USER_MODEL, null);
        return json == null ? null : gson.fromJson(json, BynUserModel.class);
    }

    public void setUserModel(BynUserModel userModel) {
        sp.edit().putString(USER_MODEL, userModel == null ? null : gson.toJson(userModel)).apply();
    }

    public boolean isOauthPdd() {
        return sp.getBoolean(OAUTH_PDD, false);
    }

    public void setOauthPdd(boolean oauthPdd) {
        sp.edit().putBoolean(OAUTH_PDD, oauthPdd).apply();
    }
}
