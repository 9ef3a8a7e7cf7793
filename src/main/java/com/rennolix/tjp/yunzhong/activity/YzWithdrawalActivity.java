/*
 * Shows the withdrawal web page in an AgentWeb view hosted in mLinearLayout. The URL is built from
 * string resources, the current user id, a timestamp and a signature. Once a page title arrives it
 * replaces the title bar text. The back key steps back through web history first and closes the
 * activity only when no history is left.
 */
package com.rennolix.tjp.yunzhong.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.rennolix.tjp.R;
import com.rennolix.tjp.web.WebLayout;
import com.rennolix.tjp.yunzhong.base.YzWebBaseActivity;

import okhttp3.FormBody;

public class YzWithdrawalActivity extends YzWebBaseActivity {

    protected AgentWeb mAgentWeb;
    private LinearLayout mLinearLayout;


    @Override
    public void setContentView() {
        setContentView(R.layout.yz_withdrawal_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white, true);
        setTitleView("提现");
        mLinearLayout = (LinearLayout) findViewById(R.id.mLinearLayout);
        // The two client fields are field initializers, so they already hold their values when
        // this builder runs, even though they are declared further down.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.error_404, -1)//参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new WebLayout(this))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()//创建AgentWeb
                .ready()
                .go(getUrl());
    }


    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    /**
     * Link loading falls through to the parent client's default handling, and onPageStarted only
     * writes a log line.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }

    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // An empty or null title leaves the current title in place, e.g. the initial 提现.
            if (!TextUtils.isEmpty(title)) {
                setTitleView(title);
            }
        }
    };


    private String getUrl() {
        String url = getResources().getString(R.string.yz_withdrawal_url);
        // Fills the placeholders of the format string in this order: domain, yz_i, app key, user
        // id, timestamp, sign. With no stored user model, the id is an empty string.
        return String.format(url,
                getResources().getString(R.string.yz_domain),
                getResources().getString(R.string.yz_i),
                getResources().getString(R.string.byn_app_key),
                yzSpImp.getUserModel() == null ? "" : String.valueOf(yzSpImp.getUserModel().getId()),
                getTimestamp(),
                getSign()
        );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mAgentWeb is null only until findViewById has built it; in that case back simply
            // closes the activity.
            if (mAgentWeb != null) {
                // back() already navigates back when web history exists
                if (!mAgentWeb.back()) {
                    finishActivity();
                }
            } else {
                finishActivity();
            }
        }
        // false is returned for every key, back included, so the event is reported as not
        // consumed; keys other than back get no handling here.
        return false;
    }

    @Override
    public FormBody.Builder getFormBody() {
        return null;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }
}
