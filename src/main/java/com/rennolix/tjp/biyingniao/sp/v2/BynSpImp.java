/*
 * Keeps the v2 user state in the private preference file byn_sp, apart from the v3 file, so
 * clearing one store leaves the other intact; one shared instance is built on the application
 * context.
 */
package com.rennolix.tjp.biyingniao.sp.v2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.rennolix.tjp.biyingniao.model.user.v2.BynUserModel;

/**
 * Byn (v2) store: the logged-in user (as JSON) and whether the invite code is shown.
 */
public class BynSpImp {

    private static BynSpImp instance;
    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    private static final String USER_MODEL = "user_model";
    private static final String SHOW_CODE = "show_code";

    private BynSpImp(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("byn_sp", Context.MODE_PRIVATE);
    }

    public static synchronized BynSpImp getInstance(Context context) {
        if (instance == null) instance = new BynSpImp(context);
        return instance;
    }

    /** Clears the user (logout). */
    public void init() {
        // Only the user goes; the show-code flag survives logout.
        sp.edit().remove(USER_MODEL).apply();
    }

    /** Null when nobody is logged in. */
    public BynUserModel getUserModel() {
        String json = sp.getString(USER_MODEL, null);
        return json == null ? null : gson.fromJson(json, BynUserModel.class);
    }

    public void setUserModel(BynUserModel userModel) {
        // Passing null stores null, which SharedPreferences treats as removing the key, so
        // getUserModel then returns null; apply writes to disk later but updates memory at once.
        sp.edit().putString(USER_MODEL, userModel == null ? null : gson.toJson(userModel)).apply();
    }

    public boolean isShowCode() {
        return sp.getBoolean(SHOW_CODE, false);
    }

    public void setShowCode(boolean showCode) {
        sp.edit().putBoolean(SHOW_CODE, showCode).apply();
    }
}
