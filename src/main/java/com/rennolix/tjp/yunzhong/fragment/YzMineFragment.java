/*
 * Supplies the Yz user profile to the shared mine page. getUserInfo loads the user through
 * YzUserUtils, parses the response data into a YzUserModel with gson and then calls initView, and
 * the getters read their values from that cached model. The to* methods send each menu entry to
 * its Yz activity, and copyInviteCode copies the recommend code. The getters dereference
 * yzUserModel directly, so they can only be used after a successful load.
 */
package com.rennolix.tjp.yunzhong.fragment;

import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.fragment.menu.MineFragment;
import com.rennolix.tjp.yunzhong.activity.YzEssayActivity;
import com.rennolix.tjp.yunzhong.activity.YzFansActivity;
import com.rennolix.tjp.yunzhong.activity.YzMyEarningsActivity;
import com.rennolix.tjp.yunzhong.activity.YzMyPosterActivity;
import com.rennolix.tjp.yunzhong.activity.YzOrderActivity;
import com.rennolix.tjp.yunzhong.activity.YzPromoteOrderActivity;
import com.rennolix.tjp.yunzhong.activity.YzWithdrawalActivity;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.user.YzUserModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.user.YzUserUtils;

public class YzMineFragment extends MineFragment {

    private YzUserModel yzUserModel;

    @Override
    protected void getUserInfo() {
        // Once a model is loaded, later calls make no request; while the first request is still
        // pending, each new call starts another request.
        if (yzUserModel != null) return;
        YzUserUtils.getInstance(getContext())
                .getUserInfo(new YzHttpCallback() {
                    @Override
                    public void onSuccessCallback(String result) {
                    }

                    @Override
                    public void onSuccessCallback(String result, YzBaseModel baseModel) {
                        // The model is assigned before initView runs, so the getters already have
                        // data by then.
                        yzUserModel = gson.fromJson(baseModel.data, YzUserModel.class);
                        initView();
                    }

                    @Override
                    public void onAuthorizationFailureCallback() {

                    }

                    @Override
                    public void onFailureCallback(int code, String msg) {

                        // A failure only shows the server message; authorization failure and
                        // completion do nothing.
                        showToast(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected String getUserName() {
        // This getter and the ones below it throw if the model has not loaded yet.
        return yzUserModel.getName();
    }

    @Override
    protected String getUserIcon() {
        return yzUserModel.getAvatar();
    }

    @Override
    protected int getFans() {
        return yzUserModel.getFans();
    }

    @Override
    protected String getRecommendCode() {
        return yzUserModel.getRecommend_code();
    }

    @Override
    protected String getBalanceAmount() {
        return yzUserModel.getBalance_amount();
    }

    @Override
    protected String getTodayPreAmount() {
        return yzUserModel.getToday_pre_amount();
    }

    @Override
    protected String getLastMonthSettleAmount() {
        return yzUserModel.getLast_month_settle_amount();
    }

    @Override
    protected String getThisMonthPreAmount() {
        return yzUserModel.getThis_month_pre_amount();
    }

    @Override
    protected String getLastMonthPreAmount() {
        return yzUserModel.getLast_month_pre_amount();
    }

    /**
     * Each to* method opens the matching Yz activity through jumpActivity.
     */
    @Override
    protected void toMyEarnings() {
        jumpActivity(YzMyEarningsActivity.class);
    }

    @Override
    protected void toMyOrder() {
        jumpActivity(YzOrderActivity.class);
    }

    @Override
    protected void toWithdrawal() {
        jumpActivity(YzWithdrawalActivity.class);
    }

    @Override
    protected void toMyFans() {
        jumpActivity(YzFansActivity.class);
    }

    @Override
    protected void toPromoteOrder() {
        jumpActivity(YzPromoteOrderActivity.class);
    }


    @Override
    protected void toPoster() {
        jumpActivity(YzMyPosterActivity.class);

    }

    @Override
    protected void toGuide() {
        jumpActivity(YzEssayActivity.class);

    }

    @Override
    protected void copyInviteCode() {

        // The success toast appears only when copyRecommend returns true; otherwise nothing is
        // shown.
        if (BynUtils.copyRecommend(getContext(), getRecommendCode())) {
            showToast("复制成功");
        }
    }
}
