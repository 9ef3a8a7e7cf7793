package com.rennolix.tjp.yunzhong;

import android.content.Context;

import com.rennolix.tjp.R;
import com.rennolix.tjp.yunzhong.sp.YzSpImp;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * Yz helpers: the signature of the signed H5 pages and the order page labels.
 */
public class YzUtils {

    /**
     * Signature of a signed H5 URL: MD5 (hex) of byn_app_key followed by the stored Yz token, so
     * the page can tell which logged-in user opened it.
     */
    public static String getSign(Context context) {
        String text = context.getString(R.string.byn_app_key) + YzSpImp.getInstance(context).getToken();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Seconds since the epoch. */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** Labels of the order pages, as YzOrderActivity.buildChannelFragment knows them. */
    public static List<String> getOrderChannel(Context context) {
        return Arrays.asList("全部", "待结算", "已结算", "失效");
    }

    /** Labels of the promotion order pages, as YzPromoteOrderActivity.buildChannelFragment knows them. */
    public static List<String> getPromoteOrderChannel(Context context) {
        return Arrays.asList("一级订单", "二级订单");
    }
}
