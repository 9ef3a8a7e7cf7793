/*
 * Loads the user's earnings report and fills the summary labels and the today and yesterday labels
 * from it. onCreate starts getUserReport, and its success callback parses data into reportModel
 * and calls initView. initView fills each label through a protected init* method. The help icons
 * and the title's right button route through protected tips methods into showTips, which opens a
 * dialog with the given text. Every init* and tips method can be overridden by a subclass to
 * change a label's text or supply tip text.
 */
package com.rennolix.tjp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.user.BynUserReportModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.user.v2.BynUserUtils;

import okhttp3.FormBody;

public class MyEarningsActivity extends BaseProjectFragmentActivity implements View.OnClickListener {

    private LinearLayout titleLin;
    /**
     * Null until the report request succeeds. initView and every init* method dereference it, so
     * they must run only after that.
     */
    private BynUserReportModel reportModel;
    private TextView cumulativeEarnings, balance, lastMonthSettleAmount, thisMonthPreAmount, lastMonthPreAmount;
    private TextView todayOrderCount, todayPreAmount, todaySalesAmount;
    private TextView yesterdayOrderCount, yesterdayPreAmount, yesterdaySalesAmount;
    private ImageView lastMonthSettleAmountHelp, thisMonthPreAmountHelp, lastMonthPreAmountHelp, todayPreAmountHelp, yesterdayPreAmountHelp;
    private ImageView todayOrderCountHelp, yesterdayOrderCountHelp, todaySalesAmountHelp, yesterdaySalesAmountHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The report is requested only at creation. The labels keep their layout text until the
        // success callback fills them.
        getReport();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.my_earnings_activity);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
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
    public FormBody.Builder getFormBody() {
        return null;
    }

    @Override
    public void findViewById() {
        titleLin = findViewById(R.id.titleLin);
        setSysTranslucentTitleColor(0, titleLin, false);
        cumulativeEarnings = findViewById(R.id.cumulativeEarnings);
        balance = findViewById(R.id.balance);
        lastMonthSettleAmount = findViewById(R.id.lastMonthSettleAmount);
        thisMonthPreAmount = findViewById(R.id.thisMonthPreAmount);
        lastMonthPreAmount = findViewById(R.id.lastMonthPreAmount);
        todayOrderCount = findViewById(R.id.todayOrderCount);
        todayPreAmount = findViewById(R.id.todayPreAmount);
        todaySalesAmount = findViewById(R.id.todaySalesAmount);
        yesterdayOrderCount = findViewById(R.id.yesterdayOrderCount);
        yesterdayPreAmount = findViewById(R.id.yesterdayPreAmount);
        yesterdaySalesAmount = findViewById(R.id.yesterdaySalesAmount);
        lastMonthSettleAmountHelp = findViewById(R.id.lastMonthSettleAmountHelp);
        thisMonthPreAmountHelp = findViewById(R.id.thisMonthPreAmountHelp);
        lastMonthPreAmountHelp = findViewById(R.id.lastMonthPreAmountHelp);
        todayPreAmountHelp = findViewById(R.id.todayPreAmountHelp);
        yesterdayPreAmountHelp = findViewById(R.id.yesterdayPreAmountHelp);
        todayOrderCountHelp = findViewById(R.id.todayOrderCountHelp);
        yesterdayOrderCountHelp = findViewById(R.id.yesterdayOrderCountHelp);
        todaySalesAmountHelp = findViewById(R.id.todaySalesAmountHelp);
        yesterdaySalesAmountHelp = findViewById(R.id.yesterdaySalesAmountHelp);
    }

    @Override
    public void setListener() {
        setTitleView("我的收益");
        setLeft1Btn(R.drawable.icon_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        // The title button passes an empty title, and showTips returns without a dialog for empty
        // text. A dialog therefore appears only when earningsTips is overridden to pass text.
        setRight1Btn(R.drawable.icon_tips, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                earningsTips("");
            }
        });
        // All nine help icons share this activity's onClick, which picks the tip group from the
        // view id.
        lastMonthSettleAmountHelp.setOnClickListener(this);
        thisMonthPreAmountHelp.setOnClickListener(this);
        lastMonthPreAmountHelp.setOnClickListener(this);
        todayPreAmountHelp.setOnClickListener(this);
        yesterdayPreAmountHelp.setOnClickListener(this);
        todayOrderCountHelp.setOnClickListener(this);
        yesterdayOrderCountHelp.setOnClickListener(this);
        todaySalesAmountHelp.setOnClickListener(this);
        yesterdaySalesAmountHelp.setOnClickListener(this);
    }

    protected void getReport() {
        BynUserUtils.getInstance(MyEarningsActivity.this).getUserReport(new BynHttpCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                // A failed request shows the server message and leaves the labels unfilled. An
                // authorization failure is ignored here.
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onSuccessCallback(String msg, BynBaseModel baseModel) {
                // The report is parsed before initView runs, so every init* method sees the new
                // report.
                reportModel = gson.fromJson(baseModel.data, BynUserReportModel.class);
                initView();
            }
        });
    }

    /**
     * Sets all eleven labels in one pass. Each value comes from its own hook, so overriding one
     * hook changes one label.
     */
    protected void initView() {
        // The cumulative earnings label is filled from the report's withdraw amount.
        cumulativeEarnings.setText(initWithdrawAmount());
        balance.setText(initBalanceAmount());
        lastMonthSettleAmount.setText(initLastMonthSettleAmount());
        thisMonthPreAmount.setText(initThisMonthPreAmount());
        lastMonthPreAmount.setText(initLastMonthPreAmount());
        todayOrderCount.setText(initTodayOrderCount());
        todayPreAmount.setText(initTodayPreAmount());
        todaySalesAmount.setText(initTodaySalesAmount());
        yesterdayOrderCount.setText(initYesterdayOrderCount());
        yesterdayPreAmount.setText(initYesterdayPreAmount());
        yesterdaySalesAmount.setText(initYesterdaySalesAmount());
    }

    protected String initWithdrawAmount() {
        return reportModel.getWithdraw_amount();
    }

    protected String initBalanceAmount() {
        return reportModel.getBalance_amount();
    }

    protected String initLastMonthSettleAmount() {
        return reportModel.getLast_month_settle_amount();
    }

    protected String initThisMonthPreAmount() {
        return reportModel.getThis_month_pre_amount();
    }

    protected String initLastMonthPreAmount() {
        return reportModel.getLast_month_pre_amount();
    }

    protected String initTodayOrderCount() {
        // String.valueOf turns the count into text before it reaches setText.
        return String.valueOf(reportModel.getToday_order_count());
    }

    protected String initTodayPreAmount() {
        return reportModel.getToday_pre_amount();
    }

    protected String initTodaySalesAmount() {
        // Today's sales amount isn't read from the report; a dash is shown instead.
        return "-";
    }

    protected String initYesterdayOrderCount() {
        return String.valueOf(reportModel.getYesterday_order_count());
    }

    protected String initYesterdayPreAmount() {
        return reportModel.getYesterday_pre_amount();
    }

    protected String initYesterdaySalesAmount() {
        // Yesterday's sales amount likewise shows a dash instead of a report value.
        return "-";
    }

    private void showTips(String title) {
        // TextUtils.isEmpty is true for both null and empty text, so neither opens a dialog.
        if (TextUtils.isEmpty(title))
            return;
        // setSweetDialogCancelButton is called with false before the dialog is shown. Both click
        // listeners only dismiss the dialog, so either button just closes it.
        setSweetDialogCancelButton(false);
        showSweetDialog("提示",
                title,
                "取消",
                "关闭",
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dismissInitSweetAlertDialog();
                    }
                },
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dismissInitSweetAlertDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Help icons are grouped by tip. The settled amount uses settleAmountTips, the four
        // pre-amounts use preAmountTips, the order counts use orderCountTips and the sales amounts
        // use salesAmountTips.
        switch (v.getId()) {
            case R.id.lastMonthSettleAmountHelp:
                settleAmountTips("");
                break;
            case R.id.thisMonthPreAmountHelp:
            case R.id.lastMonthPreAmountHelp:
            case R.id.todayPreAmountHelp:
            case R.id.yesterdayPreAmountHelp:
                preAmountTips("");
                break;
            case R.id.todayOrderCountHelp:
            case R.id.yesterdayOrderCountHelp:
                orderCountTips("");
                break;
            case R.id.todaySalesAmountHelp:
            case R.id.yesterdaySalesAmountHelp:
                salesAmountTips("");
                break;
        }
    }

    /**
     * Each of these tips methods is protected and passes its title to showTips, so a subclass can
     * override the text for one group.
     */
    protected void earningsTips(String title) {
        showTips(title);
    }

    /**
     * onClick calls these with an empty title, so none of them opens a dialog unless a subclass
     * overrides it to pass text.
     */
    protected void settleAmountTips(String title) {
        showTips(title);
    }

    protected void preAmountTips(String title) {
        showTips(title);
    }

    protected void orderCountTips(String title) {
        showTips(title);
    }

    protected void salesAmountTips(String title) {
        showTips(title);
    }

}
