/*
 * Shows the fans page as a web page inside the screen, loading a URL built from string resources
 * and the stored user. findViewById creates the AgentWeb view inside mLinearLayout and loads
 * getUrl() at once. The chrome client copies each page title into the title bar, while the view
 * client only logs page starts. The back key and the back button close the screen, but the back
 * key first steps back through the web history.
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

/**
 * <p>功能描述：粉丝</p>
 */
public class YzFansActivity extends YzWebBaseActivity {

	/**
	 * Null until findViewById builds it, which is why onKeyDown checks it before use.
	 */
	protected AgentWeb mAgentWeb;

	private LinearLayout mLinearLayout;

	@Override
	public void setContentView() {
		setContentView(R.layout.yz_fans_activity);
	}

	@Override
	public void findViewById() {
		setSysTitleColor(R.color.white, true);
		setTitleView("粉丝");

		mLinearLayout = findViewById(R.id.mLinearLayout);
		// The two clients are field initializers, so they already exist here even though they are
		// declared below. The web view fills mLinearLayout in both directions.
		mAgentWeb = AgentWeb.with(this)
				.setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
				.useDefaultIndicator()
				.setWebChromeClient(mWebChromeClient)
				.setWebViewClient(mWebViewClient)
				.setMainFrameErrorView(R.layout.error_404, -1)
				.setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
				.setWebLayout(new WebLayout(this))
				.setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
				.interceptUnkownUrl() //拦截找不到相关页面的Scheme
				.createAgentWeb()
				.ready()
				.go(getUrl());

	}

	/**
	 * Leaves URL routing to the library's own client and only logs when a page starts, without
	 * calling the superclass there.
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
			// Empty or null titles are skipped, so a page without a title keeps the previous title
			// text.
			if (!TextUtils.isEmpty(title)) {
				setTitleView(title);
			}

		}

	};

	@Override
	public void setListener() {
		setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finishActivity();
			}
		});
	}

	/**
	 * Fills the yz_fans_url format with six values in this order: domain, yz_i, app key, user id,
	 * timestamp and signature. The user id is an empty string when no user model is stored, so the
	 * format always gets six arguments.
	 */
	private String getUrl() {
		return String.format(getResources().getString(R.string.yz_fans_url),
				getResources().getString(R.string.yz_domain),
				getResources().getString(R.string.yz_i),
				getResources().getString(R.string.byn_app_key),
				yzSpImp.getUserModel() == null ? "": String.valueOf(yzSpImp.getUserModel().getId()),
				getTimestamp(),
				getSign()
		);
	}

	@Override
	protected boolean isTitleView() {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, the back key included, returns false without reaching the superclass handler.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (mAgentWeb != null) {
					// back() already navigates one page back when it returns true
					if (!mAgentWeb.back()) {
						// Reached when the web view has no earlier page to go back to, so the back
						// key then closes the screen.
						finishActivity();
					}
				} else {
					finishActivity();
				}

				return false;
		}
		return false;
	}

	@Override
	public FormBody.Builder getFormBody() {
		return null;
	}

	@Override
	protected boolean isIntentAnimation() {
		return true;
	}

	@Override
	protected boolean isFullScreen() {
		return false;
	}
}
