/*
 * Base activity that watches the clipboard when it resumes, turns copied text into a goods search
 * that opens a result screen, and answers login questions from one of three stored user sources.
 * onResume picks one of two paths. On Android 10 and later it reads the clip directly after a
 * delay and applies a 60 s freshness test. On older versions a change listener stores captured
 * text in spImp, which the next resume reads back. Either path ends in searchGoods, which sends a
 * JD link or tkl to deepSearchByTkl and other text to deepSearchByKeyword, then opens
 * AiSearchActivity or AiSearchOtherActivity. Values kept in spImp (last recommendation, last clip
 * timestamp, last searched text) stop the same clip from being searched again on later resumes.
 */
package com.rennolix.tjp.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.jaeger.library.StatusBarUtil;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.AiSearchActivity;
import com.rennolix.tjp.activity.AiSearchOtherActivity;
import com.rennolix.tjp.activity.login.LoginActivity;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.goods.v2.BynGoodsModel;
import com.rennolix.tjp.biyingniao.sp.v2.BynSpImp;
import com.rennolix.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.search.v2.BynSearchUtils;
import com.rennolix.tjp.utils.TjpUtils;
import com.rennolix.tjp.yunzhong.activity.YzLoginActivity;
import com.rennolix.tjp.yunzhong.sp.YzSpImp;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@SuppressWarnings("unchecked")
public abstract class BaseProjectFragmentActivity extends BaseFragmentActivity {
    /**
     * Preference stores, one per login source; getLoginActivity and the user getters choose among
     * bynSpImp, spImp and yzSpImp by the same rule.
     */
    protected BynSpImp bynSpImp;
    protected BynSpImpV3 bynSpImpV3;
    protected YzSpImp yzSpImp;
    protected ClipboardManager clipboard;
    /**
     * Main-looper handler that runs the 500 ms delayed clipboard check in getClipDataO.
     */
    private Handler mHandler;
    /**
     * Never changed in this class, so clipboard handling runs on every resume unless a subclass
     * overrides initClipboard.
     */
    private boolean isClipboard = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These are assigned before super.onCreate, so they are already non-null if super.onCreate
        // calls back into this class or a subclass.
        mHandler = new Handler(Looper.getMainLooper());
        bynSpImp = BynSpImp.getInstance(this);
        bynSpImpV3 = BynSpImpV3.getInstance(this);
        yzSpImp = YzSpImp.getInstance(this);
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        super.onCreate(savedInstanceState);
    }

    /**
     * Applies the translucent status bar through the two-argument form, then sets light or dark
     * mode as isLightMode asks.
     */
    public void setSysTranslucentTitleColor(int color, @Nullable View fitStatusBarView,
                                            boolean isLightMode) {
        setSysTranslucentTitleColor(color, fitStatusBarView);
        if (isLightMode) {
            StatusBarUtil.setLightMode(this);
        } else {
            StatusBarUtil.setDarkMode(this);
        }
    }

    public void setSysTranslucentTitleColor(int color, @Nullable View fitStatusBarView) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, color, fitStatusBarView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (initClipboard()) {
            // SDK_INT above P means API 29 or later; there the clip is read directly after a
            // delay, while older versions keep a change listener and read the text it stored
            // earlier.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                getClipDataO();
            } else {
                if (clipboard != null) {
                    // Taken off first, so each resume leaves one registration for onDestroy.
                    clipboard.removePrimaryClipChangedListener(onPrimaryClipChangedListener);
                    clipboard.addPrimaryClipChangedListener(onPrimaryClipChangedListener);
                }
                getClipboardInfo();
            }
        }
    }

    /**
     * Stores each non-empty changed clip text so the next resume on older devices can search it
     * through getClipboardInfo; searchGoods clears it again.
     */
    private ClipboardManager.OnPrimaryClipChangedListener onPrimaryClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            String content = getClipData();
            if (!TextUtils.isEmpty(content)) {
                spImp.setClipboardInfo(content);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (clipboard != null) {
            clipboard.removePrimaryClipChangedListener(onPrimaryClipChangedListener);
        }
    }

    /**
     * 获取剪切板的内容
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void getClipDataO() {
        // onCreate normally sets clipboard already; this only fetches it again if that result was
        // null.
        if (clipboard == null) {
            clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }
        Message msg = mHandler.obtainMessage();
        // The check runs 500 ms after resume on the main looper, so the clip is read then rather
        // than at resume time.
        mHandler.postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void run() {
                // The branch depends on whether a recommendation from an earlier clipboard search
                // is stored; both branches need a clip timestamp under 60 s old that differs from
                // the last stored one.
                if (TextUtils.isEmpty(spImp.getClipboardRecommend())) {
                    //上次没有剪切板商品
                    long timeMillis = System.currentTimeMillis();
                    long clipTimestamp;
                    // With no clip description, clipTimestamp equals now. The 60 s test passes, and
                    // only the stored-timestamp check can stop the search.
                    if (clipboard.getPrimaryClipDescription() == null) {
                        clipTimestamp = timeMillis;
                    } else {
                        clipTimestamp = clipboard.getPrimaryClipDescription().getTimestamp();
                    }
                    // Example: a clip copied at 100000 ms and checked at 130000 passes (30000 <
                    // 60000, new timestamp) and stores 100000; a check at 140000 sees 100000
                    // already stored and skips; one at 170000 fails the 60 s test.
                    if (timeMillis - clipTimestamp < 60000 && clipTimestamp != spImp.getClipboardInfoTimestamp()) {//1分钟收集一次
                        String content = getClipData();
                        // Saved before searching, so later resumes treat this clip as handled even
                        // if the search never opens a screen.
                        spImp.setClipboardInfoTimestamp(clipTimestamp);
                        searchGoods(content);
                    }
                } else {
                    //上次有剪切板商品
                    String content = getClipData();
                    // Text equal to the last recommended goods is not searched again.
                    // An empty clipboard has no description (and no timestamp) to test.
                    if (!content.equals(spImp.getClipboardRecommend()) && clipboard.getPrimaryClipDescription() != null) {//不是上次的商品
                        long timeMillis = System.currentTimeMillis();
                        long clipTimestamp = Objects.requireNonNull(clipboard.getPrimaryClipDescription()).getTimestamp();
                        if (timeMillis - clipTimestamp < 60000 && clipTimestamp != spImp.getClipboardInfoTimestamp()) {//1分钟收集一次
                            spImp.setClipboardInfoTimestamp(clipTimestamp);
                            searchGoods(content);
                        }
                    }
                }
            }
        }, 500);
        mHandler.sendMessage(msg);
    }

    /**
     * Text of the first clip item, trimmed; an empty string when there is no clip, no item or no
     * text, so the result is never null and callers can call equals on it.
     */
    private String getClipData() {
        String content = "";
        ClipData primaryClip = clipboard.getPrimaryClip();
        if (primaryClip != null && primaryClip.getItemCount() > 0
                && primaryClip.getItemAt(0).getText() != null) {
            content = primaryClip.getItemAt(0).getText().toString().trim();
        }
        return content;
    }

    /**
     * 获取剪切板的内容
     */
    private void getClipboardInfo() {
        try {
            // runOnUiThread runs the block at once when already on the main thread and posts it
            // otherwise.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Text captured earlier by the clip-change listener. When none is stored,
                    // getClipboardInfo2 reads the live clipboard instead. When a recommendation
                    // exists and equals this text, nothing is searched.
                    String clipboardInfo = spImp.getClipboardInfo();
                    if (TextUtils.isEmpty(spImp.getClipboardRecommend())) {
                        //上次没有剪切板商品
                        if (!TextUtils.isEmpty(clipboardInfo)) {
                            searchGoods(clipboardInfo);
                        } else {
                            getClipboardInfo2();
                        }
                    } else {
                        //上次有剪切板商品
                        if (!spImp.getClipboardRecommend().equals(clipboardInfo)) {//不是上次的商品
                            if (!TextUtils.isEmpty(clipboardInfo)) {
                                searchGoods(clipboardInfo);
                            } else {
                                getClipboardInfo2();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取剪切板的内容
     */
    private void getClipboardInfo2() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reads the live clip and searches it only when it differs from the text last
                    // saved under ClipboardInfo2, so copying the same text again does not repeat
                    // the search.
                    ClipData primaryClip = clipboard.getPrimaryClip();
                    if (primaryClip != null && primaryClip.getItemCount() > 0
                            && primaryClip.getItemAt(0).getText() != null) {
                        String content = primaryClip.getItemAt(0).getText().toString().trim();
                        if (!TextUtils.isEmpty(content) && !spImp.getClipboardInfo2().equals(content)) {
                            spImp.setClipboardInfo2(content);
                            searchGoods(content);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void searchGoods(String content) {
        // Clearing the listener-captured text first means the next resume does not search the same
        // text again through getClipboardInfo.
        spImp.setClipboardInfo("");
        //获取分享链接
        String tkl = BynUtils.checkTkl(content);
        String jdUrl = BynUtils.checkJdUrl(content);
        // A JD link wins over a tkl found in the same text, so text holding both goes to
        // getGoodsByJdUrl; text with neither is searched as a keyword.
        if (!TextUtils.isEmpty(jdUrl)) {
            getGoodsByJdUrl(jdUrl);
        } else if (!TextUtils.isEmpty(tkl)) {
            getGoodsByTkl(tkl);
        } else {
            getGoodsByKeyword(content);
        }
    }

    private void getGoodsByTkl(final String tkl) {
        // The failure, completion and authorization callbacks are empty, so a failed lookup opens
        // no screen.
        BynSearchUtils.getInstance(this).deepSearchByTkl(tkl, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String data, BynBaseModel bynBaseModel) {
                // A parsed goods model opens AiSearchActivity with the model under key "0"; a null
                // parse sends the tkl text to AiSearchOtherActivity.
                BynGoodsModel bynGoodsModel = gson.fromJson(bynBaseModel.data, BynGoodsModel.class);
                if (bynGoodsModel != null) {
                    Map goodsModelMap = new HashMap<>();
                    goodsModelMap.put("0", bynGoodsModel);
                    jumpActivity(AiSearchActivity.class, false, goodsModelMap);
                } else {
                    goSearchByOther(tkl);
                }
            }

            @Override
            public void onFailureCallback(int code, String msg) {
            }

            @Override
            public void onSuccessCallback(String data) {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }
        });
    }

    private void getGoodsByJdUrl(final String jdUrl) {
        // JD links use the same deepSearchByTkl call as tkl text and handle the outcome in the
        // same way.
        BynSearchUtils.getInstance(this).deepSearchByTkl(jdUrl, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String data, BynBaseModel bynBaseModel) {
                BynGoodsModel bynGoodsModel = gson.fromJson(bynBaseModel.data, BynGoodsModel.class);
                if (bynGoodsModel != null) {
                    Map goodsModelMap = new HashMap<>();
                    goodsModelMap.put("0", bynGoodsModel);
                    jumpActivity(AiSearchActivity.class, false, goodsModelMap);
                } else {
                    goSearchByOther(jdUrl);
                }
            }

            @Override
            public void onFailureCallback(int code, String msg) {
            }

            @Override
            public void onSuccessCallback(String data) {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }
        });
    }

    private void getGoodsByKeyword(final String content) {
        BynSearchUtils.getInstance(this).deepSearchByKeyword(content, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String data, BynBaseModel bynBaseModel) {
                BynGoodsModel bynGoodsModel = gson.fromJson(bynBaseModel.data, BynGoodsModel.class);
                // Unlike the link searches, a null model opens nothing here. A model opens
                // AiSearchActivity only when its title equals the clipboard text exactly; any
                // other title falls back to AiSearchOtherActivity with the text.
                if (bynGoodsModel != null) {
                    if (bynGoodsModel.getTitle().equals(content)) {
                        Map goodsModelMap = new HashMap<>();
                        goodsModelMap.put("0", bynGoodsModel);
                        jumpActivity(AiSearchActivity.class, false, goodsModelMap);
                    } else {
                        goSearchByOther(content);
                    }
                }
            }

            @Override
            public void onFailureCallback(int code, String msg) {
            }

            @Override
            public void onSuccessCallback(String data) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }
        });
    }

    private void goSearchByOther(String content) {
        // Passes the copied text to jumpActivity with key "0".
        jumpActivity(AiSearchOtherActivity.class, false, "0", content);
    }

    /**
     * 获取手机顶部状态栏高度
     */
    protected int getStatusBarHeight(Context context) {
        // Looks up the platform dimension status_bar_height by name and returns its size in
        // pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 获取登录页面
     */
    protected Class<?> getLoginActivity() {
        // This uses the same three-way rule as isUserInfo, getUserPhone and getLoginUserId.
        // bynLogin is checked first; otherwise the login_channel string resource is parsed as an
        // integer, where non-zero picks the spImp source and zero the Yz one. parseInt throws
        // NumberFormatException if the resource is not an integer.
        if (TjpUtils.bynLogin(this)) {
            return LoginActivity.class;
        } else {
            if (Integer.parseInt(getString(R.string.login_channel)) != 0) {
                return LoginActivity.class;
            } else {
                return YzLoginActivity.class;
            }
        }
    }

    /**
     * 是否有用户信息
     */
    protected boolean isUserInfo() {
        // Logged in means the chosen source's stored user model is non-null.
        boolean isLogin = false;
        if (TjpUtils.bynLogin(this)) {
            if (bynSpImp.getUserModel() != null) {
                isLogin = true;
            }
        } else {
            if (Integer.parseInt(getString(R.string.login_channel)) != 0) {
                if (spImp.getUserModel() != null) {
                    isLogin = true;
                }
            } else {
                if (yzSpImp.getUserModel() != null) {
                    isLogin = true;
                }
            }
        }
        return isLogin;
    }

    /**
     * 获取用户手机号码
     */
    protected String getUserPhone() {
        if (TjpUtils.bynLogin(this)) {
            return bynSpImp.getUserModel() != null ? bynSpImp.getUserModel().getPhone() : "";
        } else {
            if (Integer.parseInt(getString(R.string.login_channel)) != 0) {
                // The spImp source supplies no phone in this method, so this branch returns an
                // empty string whether or not a user is stored.
                return "";
            } else {
                if (yzSpImp.getUserModel() != null) {
                    return yzSpImp.getUserModel().getPhone();
                } else {
                    return "";
                }
            }
        }
    }

    /**
     * 获取登录用户id
     */
    protected int getLoginUserId() {
        // The result stays 0 when the chosen source has no user model.
        int userId = 0;
        if (TjpUtils.bynLogin(this)) {
            if (bynSpImp.getUserModel() != null) {
                userId = bynSpImpV3.getUserModel().getId();
            }
        } else {
            if (Integer.parseInt(getString(R.string.login_channel)) != 0) {
                if (spImp.getUserModel() != null) {
                    userId = spImp.getUserModel().getId();
                }
            } else {
                if (yzSpImp.getUserModel() != null) {
                    userId = yzSpImp.getUserModel().getId();
                }
            }
        }
        return userId;
    }

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * show the toast.
     */
    private long exitTime = 0;

    protected void exit() {
        // Two presses within 2000 ms exit. A press at 10000 ms shows the toast and records 10000;
        // a press at 11500 finishes the activity and ends the process; a press at 12500 instead
        // would show the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finishActivity();
            System.exit(0);
        }
    }

    /**
     * Public hook: a subclass returning false skips all clipboard handling in onResume.
     */
    public boolean initClipboard() {
        return isClipboard;
    }
}
