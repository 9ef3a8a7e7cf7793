/*
 * Lists the user's coupon orders in a pull-to-refresh list that is fetched page by page through
 * YzCouponUtils. Pulling down resets page to 1; pulling up increments it before fetching, and a
 * failed fetch gives the page back. initView parses each reply and either creates the adapter,
 * replaces its items on page 1 or appends them on later pages. Tapping an order opens
 * CouponUseInfoActivity with the whole order as JSON; a separate action copies the order number.
 */
package com.rennolix.tjp.activity.coupon;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.coupon.CouponOrderAdapter;
import com.rennolix.tjp.adapter.order.ListDividerItemHeaderDecorationOrder;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponUseDataModelV3;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponUseModelV3;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.coupon.YzCouponUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class CouponOrderActivity extends BaseProjectFragmentActivity {

    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;

    //当前页
    protected int page = 1;
    /**
     * Reflective type that initBynCouponOrders passes to gson.fromJson.
     */
    private Type type = new TypeToken<BynCouponUseDataModelV3>() {
    }.getType();
    private CouponOrderAdapter couponOrderAdapter;
    private List<BynCouponUseModelV3> orders;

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
        // Loads page 1 without a loading dialog.
        initOrders(false);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.coupon_order_activity);
    }

    @Override
    public void findViewById() {
        setTitleView("卡券订单");
        setSysTitleColor(R.color.white, true);
        twinklingRefreshLayout = findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeColors(ContextCompat.getColor(this, R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(header);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Adds the divider decoration between order rows.
        recyclerView.addItemDecoration(new ListDividerItemHeaderDecorationOrder(this));
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        // Both handlers close their indicator right after sending the request, before any reply
        // arrives.
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                initOrders(false);
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Incremented before fetching; onFailureCallback steps it back when the request
                // fails.
                page++;
                getOrders();
                refreshLayout.finishLoadmore();

            }
        });
    }

    /**
     * Resets page to 1 and fetches. Load-more stays enabled, because nothing in this screen turns
     * it off.
     */
    protected void initOrders(boolean isShowDialog) {
        if (isShowDialog) {
            showSweetDialogLoading("加载中...");
        }
        page = 1;
        getOrders();
    }


    private void getOrders() {
        // initView picks append or replace from the value page has when the reply arrives, not the
        // value that was requested.
        YzCouponUtils.getInstance(this).getCouponOrderList(page, new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onSuccessCallback(String msg, YzBaseModel model) {
                // model.data is the raw JSON string that initView parses.
                initView(model.data);
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                // A failed load-more gives its page back, so the next load-more asks for it again.
                if (page > 1) page--;
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {
                // Runs after success or failure, so a dialog shown by initOrders(true) always
                // closes.
                dismissInitSweetAlertDialog();

            }
        });
    }

    /**
     * A missing data field or array becomes an empty list, so callers can check size without a
     * null test.
     */
    protected List<BynCouponUseModelV3> initBynCouponOrders(String data) {
        BynCouponUseDataModelV3 couponUseDataModel = gson.fromJson(data, type);
        return couponUseDataModel == null || couponUseDataModel.getData() == null ? new ArrayList<BynCouponUseModelV3>() : couponUseDataModel.getData();
    }

    private void initView(String data) {
        orders = initBynCouponOrders(data);
        // An empty page after the first only shows a toast and keeps the current items. An empty
        // first page still reaches the adapter, so a refresh that returns no orders replaces the
        // list with an empty one, or builds an empty adapter on first load.
        if (orders.size() == 0 && page > 1) {
            showToast("暂无数据");
            return;
        }
        // The first reply creates the adapter. After that, page > 1 appends each order and page 1
        // replaces all of them, and then the whole list is redrawn.
        if (couponOrderAdapter == null) {
            couponOrderAdapter = new CouponOrderAdapter(this, orders, callback);
            recyclerView.setAdapter(couponOrderAdapter);
        } else {
            if (page > 1) {
                for (BynCouponUseModelV3 order : orders) {
                    couponOrderAdapter.addItem(order);
                }
            } else {
                couponOrderAdapter.setModels(orders);
            }

            couponOrderAdapter.notifyDataSetChanged();
        }
    }


    private CouponOrderAdapter.ConnectCallback callback = new CouponOrderAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynCouponUseModelV3 bynCouponUseModelV3) {
            // orderJson holds the whole order serialised to JSON.
            // CouponUseInfoActivity parses extra "0" as YzCouponUseModel, so field names such as
            // goods_name and coupon_info must line up.
            String orderJson = gson.toJson(bynCouponUseModelV3);
            // The JSON travels as extra "0", the key CouponUseInfoActivity reads.
            jumpActivity(CouponUseInfoActivity.class, false, "0", orderJson);
        }

        @Override
        public void itemCopyOrderSnCallback(int position, String orderSn) {
            // The toast appears only when copyRecommend returns true.
            if (BynUtils.copyRecommend(CouponOrderActivity.this, orderSn)) {
                showToast("复制成功");
            }
        }
    };

    @Override
    public FormBody.Builder getFormBody() {
        return null;
    }
}
