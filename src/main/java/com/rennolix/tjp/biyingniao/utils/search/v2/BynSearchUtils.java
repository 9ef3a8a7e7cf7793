package com.rennolix.tjp.biyingniao.utils.search.v2;

import android.content.Context;

import com.rennolix.tjp.biyingniao.utils.search.v3.BynSearchUtilsV3;

/**
 * The v2 name of the deep-search helper: BynSearchUtilsV3 holds the same members and routes.
 */
public class BynSearchUtils {

    public static BynSearchUtilsV3 getInstance(Context context) {
        return BynSearchUtilsV3.getInstance(context);
    }
}
