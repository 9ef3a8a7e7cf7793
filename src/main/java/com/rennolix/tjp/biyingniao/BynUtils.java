package com.rennolix.tjp.biyingniao;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.rennolix.tjp.sp.SpImp;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Byn helpers: finding a Taobao command or a JD link in text, money and URL formatting, copying.
 */
public class BynUtils {

    /** A Taobao command: 8 to 12 letters or digits between two of the symbols Taobao uses. */
    private static final Pattern TKL = Pattern.compile("[￥$€£¢₳₴₰₵₲₭₤₱₿¥《(（/]([a-zA-Z0-9]{8,12})[￥$€£¢₳₴₰₵₲₭₤₱₿¥》)）/]");

    /** A JD goods link. */
    private static final Pattern JD_URL = Pattern.compile("https?://[\\w.-]*(jd\\.com|jd\\.hk|3\\.cn)[\\w./?=&%#:~+@!,-]*");

    /** The Taobao command found in the text (with its symbols), or "". */
    public static String checkTkl(String content) {
        if (TextUtils.isEmpty(content)) return "";
        Matcher matcher = TKL.matcher(content);
        return matcher.find() ? matcher.group() : "";
    }

    /** The JD link found in the text, or "". */
    public static String checkJdUrl(String content) {
        if (TextUtils.isEmpty(content)) return "";
        Matcher matcher = JD_URL.matcher(content);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * Copies the text to the clipboard and remembers it as the app's own copy, so that the
     * clipboard search on the next resume leaves it alone. True when copied.
     */
    public static boolean copyRecommend(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) return false;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) return false;
        clipboard.setPrimaryClip(ClipData.newPlainText("recommend", text));
        SpImp.getInstance(context).setClipboardRecommend(text.trim());
        return true;
    }

    /** Fen to yuan, e.g. "1250" gives "12.5"; text that is no number gives "0". */
    public static String changeF2Y(String fen) {
        try {
            return new BigDecimal(fen.trim()).movePointLeft(2).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return "0";
        }
    }

    /** True when there is no coupon: no value, or a value that is not above zero. */
    public static boolean isCouponEmpty(String couponMoney) {
        try {
            return new BigDecimal(couponMoney.trim()).signum() <= 0;
        } catch (Exception e) {
            return true;
        }
    }

    /** The share-text line of a Taobao command, "" when there is none. */
    public static String assembleTkl(String tkl) {
        if (TextUtils.isEmpty(tkl)) return "";
        return "【淘口令】" + (TextUtils.isEmpty(checkTkl(tkl)) ? "￥" + tkl + "￥" : tkl);
    }

    /**
     * A loadable URL: a scheme-relative "//host/..." gets "https:"; other URLs stay as they are;
     * null gives "".
     */
    public static String getHttpsUrl(String url) {
        if (url == null) return "";
        return url.startsWith("//") ? "https:" + url : url;
    }
}
