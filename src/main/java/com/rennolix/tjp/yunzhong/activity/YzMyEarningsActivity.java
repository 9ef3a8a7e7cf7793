/*
 * Fills the general earnings screen with figures from the Yz user report. getReport fetches the
 * report, stores it in yzUserReportModel and then calls initView. The init* getters read their
 * values from that stored model. The tips overrides ignore the text they are given and pass fixed
 * explanations of the CPS commission to the base class.
 */
package com.rennolix.tjp.yunzhong.activity;

import com.rennolix.tjp.activity.MyEarningsActivity;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.user.YzUserReportModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.user.YzUserUtils;

/**
 * <p>功能描述：我的收益Activity</p>
 */
public class YzMyEarningsActivity extends MyEarningsActivity {

	/**
	 * Stays null until getReport succeeds. Every init* getter below dereferences it, so they may
	 * run only after that point.
	 */
	private YzUserReportModel yzUserReportModel;

	@Override
	protected void getReport() {
		YzUserUtils.getInstance(this).getUserReport(new YzHttpCallback() {
			@Override
			public void onSuccessCallback(String result, YzBaseModel yzBaseModel) {
				yzUserReportModel = gson.fromJson(yzBaseModel.data, YzUserReportModel.class);

				// Called only after the model is assigned, so the getters it uses read a filled
				// report.
				initView();
			}

			@Override
			public void onFailureCallback(int code, String message) {
				showToast(message);
			}

			@Override
			public void onAuthorizationFailureCallback() {}

			@Override
			public void onComplete() {}

			@Override
			public void onSuccessCallback(String result) {}
		});
	}

	@Override
	protected String initWithdrawAmount() {
		// The withdrawable figure is taken from the already-settled amount field.
		return yzUserReportModel.getHas_settle_amount();
	}

	@Override
	protected String initBalanceAmount() {
		return yzUserReportModel.getBalance_amount();
	}

	@Override
	protected String initLastMonthSettleAmount() {
		return yzUserReportModel.getLast_month_settle_amount();
	}

	@Override
	protected String initThisMonthPreAmount() {
		return yzUserReportModel.getThis_month_pre_amount();
	}

	@Override
	protected String initLastMonthPreAmount() {
		return yzUserReportModel.getLast_month_pre_amount();
	}

	@Override
	protected String initTodayOrderCount() {
		// Order counts go through String.valueOf because the base class expects text for every
		// figure.
		return String.valueOf(yzUserReportModel.getToday_order_count());
	}

	@Override
	protected String initTodayPreAmount() {
		return yzUserReportModel.getToday_pre_amount();
	}

	@Override
	protected String initTodaySalesAmount() {
		// The today and yesterday sales figures come from the order price fields of the report.
		return yzUserReportModel.getToday_order_price();
	}

	@Override
	protected String initYesterdayOrderCount() {
		return String.valueOf(yzUserReportModel.getYesterday_order_count());
	}

	@Override
	protected String initYesterdayPreAmount() {
		return yzUserReportModel.getYesterday_pre_amount();
	}

	@Override
	protected String initYesterdaySalesAmount() {
		return yzUserReportModel.getYesterday_order_price();
	}

	@Override
	protected void earningsTips(String tips) {
		// The incoming tips argument is discarded and the fixed text is always used.
		super.earningsTips("仅统计推广聚合CPS获得的分销佣金部分");
	}

	@Override
	protected void settleAmountTips(String tips) {
		super.settleAmountTips("推广聚合CPS，第三方平台结算佣金后获得的分销佣金，一般是推广订单完成后45-60天");
	}

	@Override
	protected void preAmountTips(String tips) {
		super.preAmountTips("推广聚合CPS，客户购买后预计获得的佣金金额，只有订单完成结算后才能获得预估收益，如退款等情况，取消预估收益。");
	}

	@Override
	protected void orderCountTips(String tips) {
		super.orderCountTips("推广聚合CPS订单数量");
	}

	@Override
	protected void salesAmountTips(String tips) {
		super.salesAmountTips("推广聚合CPS订单累计订单金额");
	}
}
