package com.rennolix.tjp.biyingniao.utils.life;

import android.content.Context;

import com.rennolix.tjp.biyingniao.utils.life.v3.BynLifeUtilsV3;

/**
 * The v2 name of the life-coupon helper: BynLifeUtilsV3 holds the same getLifeCouponPromote.
 */
public class BynLifeUtils {

    public static BynLifeUtilsV3 getInstance(Context context) {
        return BynLifeUtilsV3.getInstance(context);
    }
}
