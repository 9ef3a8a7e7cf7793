package com.rennolix.tjp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.model.user.v2.BynUserModel;
import com.rennolix.tjp.biyingniao.sp.v2.BynSpImp;
import com.rennolix.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.rennolix.tjp.sp.SpImp;
import com.rennolix.tjp.yunzhong.YzUtils;
import com.rennolix.tjp.yunzhong.model.user.YzUserModel;
import com.rennolix.tjp.yunzhong.sp.YzSpImp;

import java.util.List;

/**
 * Helpers that depend on the account channel.
 */
public class TjpUtils {

    /**
     * True when the Byn account system is in use (resource byn_login); the app is configured for
     * the Yz channel, so it is false.
     */
    public static boolean bynLogin(Context context) {
        return context.getResources().getBoolean(R.bool.byn_login);
    }

    /** True when no Byn token is stored (logged out, or the Yz login has not reached Byn yet). */
    public static boolean isEmptyBynToken(Context context) {
        return TextUtils.isEmpty(BynSpImpV3.getInstance(context).getToken());
    }

    /** The labels of the order pages, in page order. */
    public static List<String> getOrderChannel(Context context) {
        return YzUtils.getOrderChannel(context);
    }

    /** The app download URL stored at login, "" if none. */
    public static String getAppUrl(Context context) {
        return YzSpImp.getInstance(context).getAppUrl();
    }

    /** The invite code of the logged-in user of the current channel, "" if none. */
    public static String getRecommendCode(Context context) {
        String code = null;
        if (bynLogin(context) || Integer.parseInt(context.getString(R.string.login_channel)) != 0) {
            BynUserModel user = bynLogin(context) ? BynSpImp.getInstance(context).getUserModel()
                    : SpImp.getInstance(context).getUserModel();
            if (user != null) code = user.getRecommend_code();
        } else {
            YzUserModel user = YzSpImp.getInstance(context).getUserModel();
            if (user != null) code = user.getRecommend_code();
        }
        return code == null ? "" : code;
    }
}
