/*
 * Hosts an AgentWeb web view that opens a link taken from the serialized target in argument "1"
 * and exposes a JavaScript bridge named "cps". onFragmentCreate turns the target into TargetType1,
 * findFragmentViewById builds the web view and loads getUrl(), and setFragmentListener sets the
 * title, which page titles later replace. When a page calls toLogin, the login screen starts with
 * request code 1000. A successful result makes onActivityResult rebuild the URL with getUrl() and
 * reload it, so a token present by then yields the signed link. Downloads go through the settings
 * object built in getSettings.
 */
package com.rennolix.tjp.fragment.target;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.DownloadingListener;
import com.download.library.Extra;
import com.download.library.ResourceRequest;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultDownloadImpl;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.WebViewClient;
import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.target.TargetType1;
import com.rennolix.tjp.utils.TjpUtils;
import com.rennolix.tjp.web.WebLayout;
import com.rennolix.tjp.yunzhong.YzUtils;

/**
 * 网页
 */
public class TargetWebFragment extends BaseProjectFragment {

	private String title;
	private String url;
	protected AgentWeb mAgentWeb;
	private LinearLayout mLinearLayout;
	
	private Object target;
	private TargetType1 targetType1;
	
	/**
	 * Returns false for every URL and permission set, so no request is intercepted here.
	 */
	protected PermissionInterceptor permissionInterceptor = new PermissionInterceptor() {
		@Override
		public boolean intercept(String url, String[] permissions, String action) {
			return false;
		}
	};

	/**
	 * URL overrides are left to the default client; page starts are only logged.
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

	/**
	 * Each non-empty page title replaces the title set in setFragmentListener.
	 */
	private WebChromeClient mWebChromeClient = new WebChromeClient() {
		@Override
		public void onReceivedTitle(WebView view, String titleName) {
			super.onReceivedTitle(view, titleName);
			System.out.println("url=" + view.getUrl());
			if (!TextUtils.isEmpty(titleName)) {
				setTitleView(titleName);
			}
		}
	};

	@Override
	public void onFragmentCreate() {
		
		// With no arguments targetType1 stays null, and getUrl then returns "".
		if (getArguments() != null) {
			target = getArguments().getSerializable("1");
			targetType1 = new ObjectMapper().convertValue(target, TargetType1.class);
		}
	}

	@Override
	public void post() {
	}

	@Override
	protected boolean isTitleView() {
		return true;
	}

	@Override
	protected boolean isIntentAnimation() {
		return true;
	}

	@Override
	public int setFragmentContentView() {
		return R.layout.target_web_fragment;
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void findFragmentViewById(View view, Bundle savedInstanceState) {
		
		mLinearLayout = view.findViewById(R.id.mLinearLayout);
		// The chrome and view clients are each set twice with the same objects. The URL from
		// getUrl() is loaded as soon as the web view is created.
		mAgentWeb = AgentWeb.with(this)
				.setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
				.useDefaultIndicator()
				.setWebChromeClient(mWebChromeClient)
				.setWebViewClient(mWebViewClient)
				.setAgentWebWebSettings(getSettings())
				.setWebChromeClient(mWebChromeClient)
				.setWebViewClient(mWebViewClient)
				.setPermissionInterceptor(permissionInterceptor)
				.setMainFrameErrorView(R.layout.error_404,-1)
				.setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
				.setWebLayout(new WebLayout(getActivity()))
				.setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
				.interceptUnkownUrl()//拦截找不到相关页面的Scheme
				.createAgentWeb()
				.ready().go(getUrl());
		
		// Appends "yz_cps" to the existing user agent with no separator, e.g. "... Safari/537.36"
		// becomes "... Safari/537.36yz_cps".
		String ua = mAgentWeb.getWebCreator().getWebView().getSettings().getUserAgentString() + "yz_cps";
		mAgentWeb.getWebCreator().getWebView().getSettings().setUserAgentString(ua);
		mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
		mAgentWeb.getWebCreator().getWebView().getSettings().setLoadWithOverviewMode(true);
		// Pages reach JSInterface as window.cps, so calling cps.toLogin() from a script starts the
		// login flow.
		mAgentWeb.getJsInterfaceHolder().addJavaObject("cps", new JSInterface());
	}

	@Override
	public void setFragmentListener() {
		
		// The target's title is used first. If a target exists but its title is empty, the fixed
		// label is shown, and argument "2" is read only when there is no target.
		if (targetType1 != null) {
			setTitleView(TextUtils.isEmpty(targetType1.getTitle())?"网页":targetType1.getTitle());
		}else{
			if (getArguments() != null) {
				title = getArguments().getString("2");
				setTitleView(TextUtils.isEmpty(title) ? "网页" : title);
			}else{
				setTitleView("网页");
			}
		}
		
		setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
	}

	@Override
	public void onFragmentActivityCreated() {
		setSysTranslucentTitleColor(0, getRoot_view(), true);
	}

	@Override
	public void onResume() {
		super.onResume();
		setSysTranslucentTitleColor(0, getRoot_view(), true);
	}

	@Override
	public void onDestroyView() {
		// The web view ends with this fragment's view.
		if (mAgentWeb != null) mAgentWeb.getWebCreator().getWebView().destroy();
		super.onDestroyView();
	}

	/**
	 * Returns "" when there is no target or its URL is empty. Otherwise the target URL is passed
	 * through BynUtils.getHttpsUrl.
	 */
	public String getUrl() {
		String url = "";
		if(targetType1 != null && !TextUtils.isEmpty(targetType1.getUrl())){
			url = targetType1.getUrl();
			// signed login link for the yz domain when a token exists
			if (url.startsWith(getString(R.string.yz_domain)) && !TjpUtils.isEmptyBynToken(getContext())) {
				// The format string gets five values in order: target URL, app key, user id,
				// timestamp and sign.
				String bynAppKey = getResources().getString(R.string.byn_app_key);
				int uid = getLoginUserId();
				String sign = YzUtils.getSign(getContext());
				return BynUtils.getHttpsUrl(String.format(getString(R.string.yz_sign_url), url, bynAppKey, uid, YzUtils.getTimestamp(), sign));
			}
			url = BynUtils.getHttpsUrl(targetType1.getUrl());
		}
		return url;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// 1000 is the request code that JSInterface.toLogin uses, so only a completed login
		// triggers this reload.
		if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
			if (mAgentWeb != null) {
				mAgentWeb.getWebCreator().getWebView().loadUrl(getUrl());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void post(Object postTag) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled, and the method returns false in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mAgentWeb != null) {
				// back() already navigates one step when history exists
				if (!mAgentWeb.back()) {
					finishActivity();
				}
			}else {
				finishActivity();
			}
			return false;
		}
		return false;
	}

	public IAgentWebSettings getSettings() {
		// bindAgentWebSupport stores the AgentWeb instance so that setDownloader can read its
		// permission interceptor.
		return new AbsAgentWebSettings() {
			private AgentWeb mAgentWeb;

			@Override
			protected void bindAgentWebSupport(AgentWeb agentWeb) {
				this.mAgentWeb = agentWeb;
			}

			@Override
			public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
				// The passed-in download listener is not used; a DefaultDownloadImpl whose
				// requests are built below takes its place.
				return super.setDownloader(webView, new DefaultDownloadImpl(TargetWebFragment.this.getActivity(), webView, this.mAgentWeb.getPermissionInterceptor()) {
					@Override
					protected ResourceRequest createResourceRequest(String url) {

						DownloadImpl.getInstance(TargetWebFragment.this.getContext());
						// Each download uses the application context, shows an indicator, opens
						// without an MD5 check, retries 5 times and has a block time of 100 *
						// 1000.
						return DownloadImpl.with(TargetWebFragment.this.getActivity().getApplicationContext())
				                .url(url)//
				                .quickProgress()//
				                .addHeader("", "")//
				                .setEnableIndicator(true)//
				                .autoOpenIgnoreMD5()//
				                .setRetry(5)//
				         			.setBlockMaxTime(100 * 1000);
					}

					@Override
					protected void taskEnqueue(ResourceRequest resourceRequest) {
						// Every override only calls the adapter's own method, so queued downloads
						// keep the library's default start, progress and result handling.
						resourceRequest.enqueue(new DownloadListenerAdapter() {
							@Override
							public void onStart(String url,
							                    String userAgent,
							                    String contentDisposition,
							                    String mimetype,
							                    long contentLength,
							                    Extra extra) {
								super.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra);

							}

							@Override
							@DownloadingListener.MainThread
							public void onProgress(String url, long downloaded, long length, long usedTime) {
								super.onProgress(url, downloaded, length, usedTime);

							}

							@Override
							public boolean onResult(Throwable throwable, Uri uri, String path, Extra extra) {
								return super.onResult(throwable, uri, path, extra);
							}
						});
					}
				});
			}
		};

	}

	class JSInterface {
		@JavascriptInterface
		@SuppressLint("JavascriptInterface")
		public void toLogin() {
			onStartActivityForResult(1000, getLoginActivity());
		}
	}

}
