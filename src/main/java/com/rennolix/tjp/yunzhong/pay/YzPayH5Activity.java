/*
 * Opens an order's payment page in an AgentWeb view and passes payment links to the Alipay SDK.
 * The page URL is built from string resources, orderId and the stored user id. Every http(s)
 * navigation goes to toPay, where PayTask tries to intercept it; if the SDK does not, the WebView
 * loads the URL itself. The SDK result is posted to payHandler. On success it shows a toast, calls
 * couponPayOrder with orderNo and opens CouponUseInfoActivity with the reply. On failure it shows
 * a toast and reloads the payment page.
 */
package com.rennolix.tjp.yunzhong.pay;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.coupon.CouponUseInfoActivity;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.web.WebLayout;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.coupon.YzCouponUtils;

import okhttp3.FormBody;

public class YzPayH5Activity extends BaseProjectFragmentActivity {

    private String orderId;
    private String orderNo;
    protected AgentWeb mAgentWeb;
    private LinearLayout mLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate. orderId feeds getUrl(), and orderNo feeds
        // getCouponCardInfo().
        orderId = getIntent().getStringExtra("0");
        orderNo = getIntent().getStringExtra("1");
        super.onCreate(savedInstanceState);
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

    @Override
    public void setContentView() {
        setContentView(R.layout.yz_pay_h5_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white, true);
        setTitleView("订单支付");
        mLinearLayout = (LinearLayout) findViewById(R.id.mLinearLayout);
        // mWebChromeClient and mWebViewClient are field initializers, so they already exist when
        // this chain passes them in; the chain ends by loading getUrl().
        mAgentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.error_404, -1)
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

    @Override
    public FormBody.Builder getFormBody() {
        return null;
    }

    /**
     * Fills the yz_payment_url format with the domain, orderId, the yz_i string and the user id,
     * in that order, so the resource must take four arguments in that sequence.
     */
    private String getUrl() {
        return String.format(getResources().getString(R.string.yz_payment_url),
                getString(R.string.yz_domain),
                orderId,
                getString(R.string.yz_i),
                yzSpImp.getUserModel().getId());
    }

    private WebViewClient mWebViewClient = new WebViewClient() {

        // Returns true on every path, so the WebView never follows a link on its own here; an
        // http(s) link goes on only through toPay.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            //页面内跳转
            if (url.startsWith("http") || url.startsWith("https")) {
                toPay(url, view);
                return true;
            }
            // 非 http(s) 链接不加载
            return true;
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
            // A non-empty page title replaces the screen title, and an empty one keeps the current
            // title.
            if (!TextUtils.isEmpty(title))
                setTitleView(title);
        }
    };

    /**
     * payInterceptorWithUrl reports whether the SDK took the URL as a payment link. Its result is
     * forwarded to payHandler as message 1 or 0.
     */
    private void toPay(String url, WebView view) {
        PayTask task = new PayTask(this);
        boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(final H5PayResultModel result) {
                // 支付结果返回
                final String resultCode = result.getResultCode();
                // Only the result code "9000" leads to the success branch; any other code sends 0.
                if (resultCode.equals("9000")) {
                    payHandler.sendEmptyMessage(1);
                } else {
                    payHandler.sendEmptyMessage(0);
                }

            }
        });

        // 判断是否成功拦截
        if (!isIntercepted) {
            view.loadUrl(url);
        }
    }

    private void getCouponCardInfo() {
        // The dialog is made non-cancelable so it cannot be closed while the order request runs;
        // onComplete dismisses it.
        setSweetDialogCancelable(false);
        showSweetDialogLoading("充值中，请勿退出当前页面。");
        YzCouponUtils.getInstance(this).couponPayOrder(orderNo, new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String result, YzBaseModel model) {
                // Opens CouponUseInfoActivity with the reply's data string under key "0".
                jumpActivity(CouponUseInfoActivity.class, true,  "0", model.data);
            }

            @Override
            public void onFailureCallback(int code, String message) {
                showToast(message);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onSuccessCallback(String result) {

            }

            @Override
            public void onComplete() {
                dismissInitSweetAlertDialog();
            }
        });
    }


    /**
     * Created with the no-argument constructor while the activity is being built on the main
     * thread, so handleMessage runs on the main looper. A message of 0 means failure and 1 means
     * success.
     */
    @SuppressLint("HandlerLeak")
    Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showToast("支付失败");
                    // After a failed payment the same payment URL is loaded again, so the user can
                    // retry.
                    mAgentWeb.getWebCreator().getWebView().loadUrl(getUrl());
                    break;
                case 1:
                    showToast("支付成功");
                    getCouponCardInfo();
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
