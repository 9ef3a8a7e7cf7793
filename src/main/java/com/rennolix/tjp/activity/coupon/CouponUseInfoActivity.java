/*
 * Shows one coupon order that arrives as JSON in intent extra "0": its goods name and a list of
 * its coupons. The JSON is parsed as YzCouponUseModel, so it has to use that model's field names.
 * In the coupon list, one item callback passes a coupon code to BynUtils.copyRecommend and the
 * other does nothing.
 */
package com.rennolix.tjp.activity.coupon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponsModelV3;
import com.rennolix.tjp.yunzhong.adapter.coupon.YzCouponUseAdapter;
import com.rennolix.tjp.yunzhong.model.coupon.YzCouponUseModel;

import java.lang.reflect.Type;

import okhttp3.FormBody;

public class CouponUseInfoActivity extends BaseProjectFragmentActivity {
    private YzCouponUseModel yzCouponUseModel;
    private TextView goodsName;
    private RecyclerView recyclerView;

    private String json;
    /**
     * Reflective type that initView passes to gson.fromJson.
     */
    private Type type = new TypeToken<YzCouponUseModel>() {
    }.getType();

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView needs json, so the extra is read just before it is called.
        json = getIntent().getStringExtra("0");
        initView();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.coupon_use_info_activity);
    }

    @Override
    public void findViewById() {
        setTitleView("卡券信息");
        setSysTitleColor(R.color.white, true);
        goodsName = (TextView) findViewById(R.id.goodsName);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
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

    private void initView() {
        // A null or empty extra shows an error toast and leaves the screen without content.
        if (TextUtils.isEmpty(json)) {
            showToast("数据错误，请联系客服。");
            return;
        }
        yzCouponUseModel = gson.fromJson(json, type);
        // The goods name is set before the coupon check, so it shows even for an order without
        // coupon_info or coupons.
        goodsName.setText(yzCouponUseModel.getGoods_name());
        // If either level is missing the list is skipped, and recyclerView gets neither an adapter
        // nor a layout manager.
        if (yzCouponUseModel.getCoupon_info() == null || yzCouponUseModel.getCoupon_info().getCoupons() == null) {
            return;
        }
        YzCouponUseAdapter yzCouponUseAdapter = new YzCouponUseAdapter(this, yzCouponUseModel.getCoupon_info().getCoupons(), callback);
        // The layout manager is set here rather than in findViewById, so it is attached only when
        // there are coupons to show.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(yzCouponUseAdapter);
    }

    public YzCouponUseAdapter.ConnectCallback callback = new YzCouponUseAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynCouponsModelV3 bynCouponsModelV3) {

        }

        @Override
        public void itemCallback(int position, String code) {
            // The toast appears only when copyRecommend returns true.
            if (BynUtils.copyRecommend(CouponUseInfoActivity.this, code)) {
                showToast("复制成功");
            }
        }
    };

    @Override
    public FormBody.Builder getFormBody() {
        return null;
    }
}
