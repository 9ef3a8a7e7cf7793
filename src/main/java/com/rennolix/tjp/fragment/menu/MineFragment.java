/*
 * Shows the signed-in user's profile screen: a list whose header holds name, avatar, invite code,
 * fan count, balance and earnings figures, under a title bar that fades in as the list scrolls.
 * Once the host activity is created, the title bar is sized and made transparent, then the user
 * record is requested; the success callback parses it into bynUser and builds the adapter around
 * the inflated header, whose fields are filled from bynUser. Each scroll event recomputes a scroll
 * distance and maps it to the title bar's opacity. Taps on the header and the title bar go through
 * onClick, either straight to an activity or to a protected hook.
 */
package com.rennolix.tjp.fragment.menu;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.CollectActivity;
import com.rennolix.tjp.activity.MyEarningsActivity;
import com.rennolix.tjp.activity.MyPosterActivity;
import com.rennolix.tjp.activity.SettingActivity;
import com.rennolix.tjp.activity.order.OrderActivity;
import com.rennolix.tjp.adapter.mine.MineViewAdapter;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.user.v2.BynUserModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.user.v3.BynUserUtilsV3;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MineFragment extends BaseProjectFragment implements View.OnClickListener {

    private MineViewAdapter mineViewAdapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ConstraintLayout headerTitleLin;
    private TextView userName;
    private View headerView;
    private SimpleDraweeView userIcon;
    private TextView inviteCode;
    private TextView copyInviteCodeBtn;
    private TextView hideInviteCodeBtn;
    private ConstraintLayout fsLin;
    private TextView fsTotal;
    private TextView balanceTv;
    private Button balanceBtn;
    private TextView earningsTv;
    private TextView earningsLastMonthValue;
    private TextView estimateTv;
    private TextView estimateLastMonthValue;
    /**
     * User record parsed from the server reply. It stays null until the first successful fetch.
     * The name, avatar, code and amount getters all read from it, so they must only run after that
     * fetch.
     */
    private BynUserModel bynUser;
    private LinearLayout myEarningsBtn;
    private LinearLayout myOrderBtn;
    private LinearLayout myFansBtn;
    private LinearLayout myInviteBtn;
    private LinearLayout guideBtn;
    private LinearLayout collectBtn;
    private LinearLayout promoteOrderBtn;
    /**
     * Screen pixel metrics read in onFragmentCreate. The width sets how far the list must scroll
     * before the title bar is fully opaque.
     */
    private DisplayMetrics localDisplayMetrics;
    private float screenWidth;
    private float screenHeight;
    private LinearLayout topTitleLin;
    private TextView titleName;
    private LinearLayout rootMsgBtn;
    private LinearLayout rootSettingBtn;
    private ImageView msgIcon;
    private ImageView settingIcon;
    private TextView msgTitle;
    private TextView settingTitle;
    /**
     * Last scroll distance measured by getScrollYDistance. It starts at 0, so the title bar starts
     * fully transparent.
     */
    private int scrollY = 0;
    /**
     * Scroll distance in pixels over which the title bar goes from transparent to opaque. It is
     * half the screen width and is set in initTopTitleLin.
     */
    private int alphaHeight = 0;
    /**
     * Adapter position of the first visible row at the last scroll measurement.
     */
    private int position;

    @Override
    public int setFragmentContentView() {
        return R.layout.mine_fragment;
    }

    @Override
    public void onFragmentCreate() {
        localDisplayMetrics = this.getResources().getDisplayMetrics();
        screenWidth = localDisplayMetrics.widthPixels;
        screenHeight = localDisplayMetrics.heightPixels;
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        topTitleLin = (LinearLayout) view.findViewById(R.id.topTitleLin);

        titleName = (TextView) view.findViewById(R.id.titleName);
        rootSettingBtn = (LinearLayout) view.findViewById(R.id.rootSettingBtn);
        msgIcon = (ImageView) view.findViewById(R.id.msgIcon);
        msgTitle = (TextView) view.findViewById(R.id.msgTitle);
        rootMsgBtn = (LinearLayout) view.findViewById(R.id.rootMsgBtn);
        settingIcon = (ImageView) view.findViewById(R.id.settingIcon);
        settingTitle = (TextView) view.findViewById(R.id.settingTitle);

    }

    @Override
    public void setFragmentListener() {
        setSysTranslucentTitleColor(Color.TRANSPARENT, null, false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The title bar fades in with the scroll distance.
                setTopTitleLin(getScrollYDistance());
            }
        });
        // Only the settings button in the title bar is wired here. The header's buttons get this
        // listener when the header is inflated in initHeaderView.
        rootSettingBtn.setOnClickListener(this);
    }

    @Override
    public void onFragmentActivityCreated() {
        // The title bar is sized and set transparent before the user request starts, so it is
        // ready before the header exists.
        initTopTitleLin();
        getUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void getUserInfo() {
        // Requests the user record at most once per fragment instance; once bynUser is set, this
        // returns without touching the list.
        if (bynUser != null) return;

        BynUserUtilsV3.getInstance(getContext()).getUserInfo(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, BynBaseModel bynBaseModel) {
                // Parses the data payload into the user model before initView runs, because every
                // header field is read from bynUser.
                bynUser = gson.fromJson(bynBaseModel.data, BynUserModel.class);
                initView();
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                // On failure bynUser stays null, so a later getUserInfo call will request again.
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccessCallback(String msg) {

            }
        });
    }

    private void initTopTitleLin() {
        // The fade distance is half the screen width; for example, a 1080-pixel-wide screen gives
        // alphaHeight 540.
        alphaHeight = ((int) screenWidth) / 2;
        // The bar is 54dp tall plus the status bar height. The top padding of that same status bar
        // height pushes its content below the status bar.
        topTitleLin.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dip2px(Objects.requireNonNull(getContext()), 54.0F) + getStatusBarHeight(Objects.requireNonNull(getActivity()))));

        topTitleLin.setPadding(0, getStatusBarHeight(Objects.requireNonNull(getActivity())), 0, 0);

        // scrollY is still 0 here, so this applies the fully transparent state.
        setTopTitleLin(scrollY);
    }

    /**
     * Maps a scroll distance to one alpha shared by the bar background, both icons and the three
     * white labels. A distance of 0 gives fully transparent, distances up to alphaHeight give a
     * linear ramp, and larger ones give fully opaque. Negative values match no branch and leave
     * the current look.
     */
    private void setTopTitleLin(int scrollYDistance) {
        if (scrollYDistance == 0) {
            // mutate() gives this view its own drawable state, so changing the alpha does not
            // alter other users of the same drawable resource.
            topTitleLin.getBackground().mutate().setAlpha(0);
            msgIcon.getDrawable().mutate().setAlpha(0);
            settingIcon.getDrawable().mutate().setAlpha(0);
            titleName.setTextColor(Color.argb(0, 255, 255, 255));
            msgTitle.setTextColor(Color.argb(0, 255, 255, 255));
            settingTitle.setTextColor(Color.argb(0, 255, 255, 255));
        } else if (scrollYDistance > 0 && scrollYDistance <= alphaHeight) {
            // Reads the scrollY field, which getScrollYDistance set to the same value the scroll
            // listener passes in. For example, scrollY 270 with alphaHeight 540 gives 270 * 255 /
            // 540 = 127 after integer division.
            int alpha = scrollY * 255 / alphaHeight;
            topTitleLin.getBackground().mutate().setAlpha(alpha);
            msgIcon.getDrawable().mutate().setAlpha(alpha);
            settingIcon.getDrawable().mutate().setAlpha(alpha);
            titleName.setTextColor(Color.argb(alpha, 255, 255, 255));
            msgTitle.setTextColor(Color.argb(alpha, 255, 255, 255));
            settingTitle.setTextColor(Color.argb(alpha, 255, 255, 255));
        } else if (scrollYDistance >= alphaHeight) {
            topTitleLin.getBackground().mutate().setAlpha(255);
            msgIcon.getDrawable().mutate().setAlpha(255);
            settingIcon.getDrawable().mutate().setAlpha(255);
            titleName.setTextColor(Color.argb(255, 255, 255, 255));
            msgTitle.setTextColor(Color.argb(255, 255, 255, 255));
            settingTitle.setTextColor(Color.argb(255, 255, 255, 255));
        }
    }

    /**
     * Estimates the list's vertical scroll offset from the first visible row. Rows above it are
     * counted at that row's height, and its negative top adds the part scrolled off. For example,
     * position 2, height 300 and top -50 give 2 * 300 + 50 = 650. It returns 0 when there is no
     * layout manager or visible row, or when anything throws, and leaves scrollY unchanged in
     * those cases.
     */
    private int getScrollYDistance() {
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                position = layoutManager.findFirstVisibleItemPosition();
                View firstVisiableChildView = layoutManager.findViewByPosition(position);
                if (firstVisiableChildView != null) {
                    int itemHeight = firstVisiableChildView.getHeight();
                    scrollY = (position) * itemHeight - firstVisiableChildView.getTop();
                    return scrollY;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    /**
     * Builds the adapter with an empty list and wraps it so the profile header is the first row.
     * It runs only from the fetch success callback, after bynUser is set.
     */
    protected void initView() {
        List<String> list = new ArrayList<>();
        mineViewAdapter = new MineViewAdapter(getContext(), list, null);
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(mineViewAdapter);
        smartRecyclerAdapter.setHeaderView(initHeaderView());
        recyclerView.setAdapter(smartRecyclerAdapter);
    }

    /**
     * Inflates the profile header once, caches it in headerView, binds its views and registers
     * this fragment as click listener on the tappable ones. initUserInfoView runs in the finally
     * block, so user values are written into the header on every call, including cached returns
     * and caught exceptions.
     */
    private View initHeaderView() {
        try {
            if (headerView == null) {
                headerView = LinearLayout.inflate(getContext(), R.layout.mine_info_header_view, null);
                headerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                headerTitleLin = (ConstraintLayout) headerView.findViewById(R.id.headerTitleLin);
                // Top padding of the status bar height keeps the header's content below the status
                // bar.
                headerTitleLin.setPadding(0, getStatusBarHeight(Objects.requireNonNull(getActivity())), 0, 0);

                userName = (TextView) headerView.findViewById(R.id.userName);
                userIcon = (SimpleDraweeView) headerView.findViewById(R.id.userIcon);

                inviteCode = (TextView) headerView.findViewById(R.id.inviteCode);
                copyInviteCodeBtn = (TextView) headerView.findViewById(R.id.copyInviteCodeBtn);
                copyInviteCodeBtn.setOnClickListener(this);
                hideInviteCodeBtn = (TextView) headerTitleLin.findViewById(R.id.hideInviteCodeBtn);
                hideInviteCodeBtn.setOnClickListener(this);


                fsLin = (ConstraintLayout) headerView.findViewById(R.id.fsLin);
                fsLin.setOnClickListener(this);
                fsTotal = (TextView) headerView.findViewById(R.id.fsTotal);
                balanceTv = (TextView) headerView.findViewById(R.id.balanceTv);
                balanceBtn = (Button) headerView.findViewById(R.id.balanceBtn);
                balanceBtn.setOnClickListener(this);

                earningsTv = (TextView) headerView.findViewById(R.id.earningsTv);
                earningsLastMonthValue = (TextView) headerView.findViewById(R.id.earningsLastMonthValue);
                estimateTv = (TextView) headerView.findViewById(R.id.estimateTv);
                estimateLastMonthValue = (TextView) headerView.findViewById(R.id.estimateLastMonthValue);

                myEarningsBtn = (LinearLayout) headerView.findViewById(R.id.myEarningsBtn);
                myEarningsBtn.setOnClickListener(this);
                myOrderBtn = (LinearLayout) headerView.findViewById(R.id.myOrderBtn);
                myOrderBtn.setOnClickListener(this);
                myFansBtn = (LinearLayout) headerView.findViewById(R.id.myFansBtn);
                myFansBtn.setOnClickListener(this);
                myInviteBtn = (LinearLayout) headerView.findViewById(R.id.myInviteBtn);
                myInviteBtn.setOnClickListener(this);
                guideBtn = (LinearLayout) headerView.findViewById(R.id.guideBtn);
                guideBtn.setOnClickListener(this);
                collectBtn = (LinearLayout) headerView.findViewById(R.id.collectBtn);
                collectBtn.setOnClickListener(this);
                promoteOrderBtn = (LinearLayout) headerView.findViewById(R.id.promoteOrderBtn);
                promoteOrderBtn.setOnClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.getMessage());
        } finally {
            initUserInfoView();
        }
        return headerView;
    }

    /**
     * Copies the user's values into the header. It relies on the header views being bound and on
     * bynUser being non-null, since the getters read from it.
     */
    protected void initUserInfoView() {
        userName.setText(getUserName());
        // The avatar path goes through BynUtils.getHttpsUrl in getUserIcon before being parsed
        // into a Uri for the drawee view.
        userIcon.setImageURI(Uri.parse(getUserIcon()));

        fsTotal.setText(String.valueOf(getFans()));

        // The invite code text and the toggle label both follow the saved show-code preference.
        inviteCode.setText(initRecommendCode());
        initInviteCodeView();
        balanceTv.setText(getBalanceAmount());
        earningsTv.setText(getTodayPreAmount());
        earningsLastMonthValue.setText(getLastMonthSettleAmount());
        estimateTv.setText(getThisMonthPreAmount());
        estimateLastMonthValue.setText(getLastMonthPreAmount());
    }

    /**
     * Routes clicks by view id. The fan-count block and the fans button share one target, and
     * several targets are protected methods that a subclass can override.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rootSettingBtn:
                jumpActivity(SettingActivity.class);
                break;
            case R.id.myEarningsBtn:
                toMyEarnings();//我的收益
                break;
            case R.id.myOrderBtn:
                toMyOrder();//我的订单
                break;
            case R.id.myFansBtn:
            case R.id.fsLin:
                toMyFans();//我的粉丝
                break;
            case R.id.myInviteBtn:
                toPoster();//我的海报
                break;
            case R.id.guideBtn:
                toGuide();//达人指南
                break;
            case R.id.collectBtn:
                jumpActivity(CollectActivity.class);//我的收藏
                break;
            case R.id.promoteOrderBtn:
                toPromoteOrder();//推荐订单
                break;
            case R.id.balanceBtn:
                toWithdrawal();//提现
                break;
            case R.id.copyInviteCodeBtn:
                copyInviteCode();//复制邀请码
                break;
            case R.id.hideInviteCodeBtn:
                setCodeView();//显示或隐藏邀请码
                break;
        }
    }

    /**
     * Flips the saved show-code preference and relabels the button with the action it now offers:
     * 显示 (show) while the code is masked, 隐藏 (hide) while it is visible. It then rewrites the code
     * text from the new preference.
     */
    private void setCodeView() {
        if (bynSpImp.isShowCode()) {
            hideInviteCodeBtn.setText("显示");
            bynSpImp.setShowCode(false);
            inviteCode.setText(initRecommendCode());
        } else {
            hideInviteCodeBtn.setText("隐藏");
            bynSpImp.setShowCode(true);
            inviteCode.setText(initRecommendCode());
        }
    }

    /**
     * Brings the toggle label and the code text in line with the saved preference without changing
     * it; used when the header is filled.
     */
    private void initInviteCodeView() {
        if (bynSpImp.isShowCode()) {
            hideInviteCodeBtn.setText("隐藏");
        } else {
            hideInviteCodeBtn.setText("显示");
        }

        inviteCode.setText(initRecommendCode());
    }

    protected void copyInviteCode() {

    }

    protected void toMyOrder() {
        jumpActivity(OrderActivity.class);//我的订单
    }

    protected void toMyFans() {

    }

    protected void toGuide() {

    }

    protected void toPoster() {
        jumpActivity(MyPosterActivity.class);//我的海报
    }

    protected void toMyEarnings() {
        jumpActivity(MyEarningsActivity.class);
    }

    protected void toWithdrawal() {

    }

    protected void toPromoteOrder() {

    }

    protected int getFans() {
        return 0;
    }

    protected String getBalanceAmount() {
        return bynUser.getBalance_amount();
    }

    /**
     * Returns the real code only while the preference allows showing it, otherwise a fixed mask of
     * six asterisks.
     */
    private String initRecommendCode() {
        if (bynSpImp.isShowCode()) {
            return getRecommendCode();
        }
        return "******";
    }

    protected String getRecommendCode() {
        return bynUser.getRecommend_code();
    }

    protected String getTodayPreAmount() {
        return bynUser.getToday_pre_amount();
    }

    protected String getLastMonthSettleAmount() {
        return bynUser.getLast_month_settle_amount();
    }

    protected String getThisMonthPreAmount() {
        return bynUser.getThis_month_pre_amount();
    }

    protected String getLastMonthPreAmount() {
        return bynUser.getLast_month_pre_amount();
    }

    protected String getUserName() {
        return bynUser.getName();
    }

    protected String getUserIcon() {
        return BynUtils.getHttpsUrl(bynUser.getAvatar());
    }
}
