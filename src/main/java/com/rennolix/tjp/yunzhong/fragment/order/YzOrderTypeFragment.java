/*
 * Shows one status of orders as a paged list with pull-to-refresh and load-more. The fragment is
 * its own YzHttpCallback for YzOrderUtils.getOrder, and the fields status and page are shared
 * between the refresh listener, the request and the reply handler. initOrders resets page to 1 and
 * requests. Load-more increases page first, and the failure handler steps it back. A reply is
 * parsed into YzOrderModel items. Page 1 replaces the adapter's list and later pages are appended.
 * An empty first page shows a DataEmptyFragment child whose reload restarts at page 1 with a
 * loading dialog.
 */
package com.rennolix.tjp.yunzhong.fragment.order;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.fragment.error.DataEmptyFragment;
import com.rennolix.tjp.yunzhong.adapter.YzListDividerItemHeaderDecorationOrder;
import com.rennolix.tjp.yunzhong.adapter.YzOrderListAdapter;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.order.YzOrderData;
import com.rennolix.tjp.yunzhong.model.order.YzOrderModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.order.YzOrderUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class YzOrderTypeFragment extends BaseProjectFragment implements YzHttpCallback {

    /**
     * These four codes are sent unchanged as the status argument of getOrder.
     */
    public static final int ORDER_STATUS_FAILURE = -1;
    public static final int ORDER_STATUS_ALL = 0;
    public static final int ORDER_STATUS_PENDING_SETTLEMENT = 1;
    public static final int ORDER_STATUS_COMPLETE_SETTLEMENT = 2;

    /**
     * Protected so a subclass can choose which status this list shows before the first request.
     */
    protected int status = ORDER_STATUS_ALL;
    /**
     * One-based page counter for the next or current request.
     */
    protected int page = 1;

    private List<YzOrderModel> orders;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private YzOrderListAdapter orderListAdapter;
    /**
     * Type token that lets gson parse a reply into YzOrderData.
     */
    private Type type = new TypeToken<YzOrderData>() {
    }.getType();
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private DataEmptyFragment dataEmptyFragment;
    private TwinklingRefreshLayout twinklingRefreshLayout;

    private YzOrderListAdapter.ConnectCallback callback = new YzOrderListAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, YzOrderModel model) {

        }

        @Override
        public void copyOrderId(String text) {
            // The toast appears only when BynUtils.copyRecommend returns true.
            if (BynUtils.copyRecommend(getContext(), text)) {
                showToast("复制成功");
            }
        }
    };

    @Override
    public void onFragmentCreate() {
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public void post(Object o) {

    }

    @Override
    public void post() {

    }

    @Override
    public int setFragmentContentView() {
        return R.layout.yz_order_type_fragment;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        // The empty-state fragment is nested inside this fragment's view, so it goes through the
        // child fragment manager.
        fragmentManager=getChildFragmentManager();
        twinklingRefreshLayout = view.findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout headerView = new ProgressLayout(getContext());
        // requireNonNull throws if the fragment has no context at this point.
        headerView.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);

        recyclerView = view.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new YzListDividerItemHeaderDecorationOrder(getContext()));
    }

    @Override
    public void setFragmentListener() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pull-to-refresh starts again at page 1 with the same status and does not open
                // the loading dialog.
                initOrders(false);
                // The header closes as soon as the request is sent, not when the reply arrives.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is increased before the request, so a reply to load-more is seen with
                // page above 1 and is appended.
                page++;
                getOrders(status);
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        initOrders(false);
    }

    /**
     * isShow only decides whether the loading dialog opens; page is reset to 1 either way.
     */
    protected void initOrders(boolean isShow){
        if (isShow)
            showSweetDialogLoading("加载中...");
        page = 1;
        getOrders(getStatus());
    }

    /**
     * Stores the given status in the field, then requests with it.
     */
    private void getOrders(int status) {
        this.status = status;
        getOrders();
    }

    public int getStatus() {
        return status;
    }

    public void getOrders() {
        // Each case passes the constant that matches its label. A status outside these four values
        // sends no request at all.
        switch (getStatus()) {
            case ORDER_STATUS_FAILURE:
                YzOrderUtils.getInstance(getContext()).getOrder(ORDER_STATUS_FAILURE,
                        page, YzOrderTypeFragment.this);
                break;
            case ORDER_STATUS_ALL:
                YzOrderUtils.getInstance(getContext()).getOrder(ORDER_STATUS_ALL, page, YzOrderTypeFragment.this);
                break;
            case ORDER_STATUS_PENDING_SETTLEMENT:
                YzOrderUtils.getInstance(getContext()).getOrder(ORDER_STATUS_PENDING_SETTLEMENT, page, YzOrderTypeFragment.this);
                break;
            case ORDER_STATUS_COMPLETE_SETTLEMENT:
                YzOrderUtils.getInstance(getContext()).getOrder(ORDER_STATUS_COMPLETE_SETTLEMENT, page, YzOrderTypeFragment.this);
                break;
        }
    }

    @Override
    public void onSuccessCallback(String result) {

    }

    @Override
    public void onFailureCallback(int errCode, String errMessage) {
        // a failed load-more asks for the same page next time
        if (page > 1) page--;
        showToast(errMessage);
    }


    /**
     * A reply whose order list is null is turned into an empty list, so initView can iterate and
     * size-check it.
     */
    protected List<YzOrderModel> initYzOrders(String json) {
        YzOrderData data = gson.fromJson(json, type);
        return null == data.getData() ? new ArrayList<>() : data.getData();
    }

    @Override
    public void onSuccessCallback(String result, YzBaseModel model) {
        // A page that has left, as on recreation, drops the reply to its own request.
        if (!isAdded()) return;
        initView(model.data);
    }

    private void initView(String json) {
        // orders holds only the page just received, not everything shown so far.
        orders = initYzOrders(json);

        fragmentTransaction=fragmentManager.beginTransaction();
        // The empty view is shown only when page 1 has no orders. An empty later page keeps the
        // rows already shown.
        if (page == 1 && (null == orders || orders.size() == 0)) {
            // The isAdded check stops a second empty reply from adding the same fragment twice.
            if (!getErrorFragment().isAdded()) {
                fragmentTransaction.add(getErrorViewFrame().getId(), getErrorFragment());
                fragmentTransaction.commit();
                visibilityErrorViewFrame(View.VISIBLE);
            }
        } else {
            // Any page with orders, or any page above 1, removes the empty view and hides its
            // frame.
            fragmentTransaction.remove(getErrorFragment());
            fragmentTransaction.commit();
            visibilityErrorViewFrame(View.GONE);
        }
        // The adapter is created from the first reply's list. After that the same adapter is
        // reused.
        if (null == orderListAdapter) {
            orderListAdapter = new YzOrderListAdapter(getContext(), orders, callback);
            recyclerView.setAdapter(orderListAdapter);
        } else {
            // For example, after load-more with page 2 and ten orders, those ten are added to the
            // existing rows; on page 1 the list is replaced.
            if (page > 1)
                for (YzOrderModel order : orders)
                    orderListAdapter.addItem(order);
            else
                orderListAdapter.setModels(orders);
            orderListAdapter.notifyDataSetChanged();
        }

    }


    private DataEmptyFragment.ReloadCallback reloadCallback = new DataEmptyFragment.ReloadCallback() {
        @Override
        public void reload() {
            // page is also reset inside initOrders. This path opens the loading dialog, unlike
            // pull-to-refresh.
            page = 1;
            initOrders(true);
        }
    };

    /**
     * The empty-state fragment is built once and then reused. Its image goes under key "0" and its
     * message under "1", and it carries reloadCallback.
     */
    private BaseFragment getErrorFragment() {
        if (null == dataEmptyFragment) {
            dataEmptyFragment = new DataEmptyFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("0", R.drawable.data_null);
            bundle.putString("1", "还没有订单噢～");
            dataEmptyFragment.setArguments(bundle);
            dataEmptyFragment.setReloadCallback(reloadCallback);
        }
        return dataEmptyFragment;
    }

    @Override
    public boolean isErrorView() {
        return true;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onAuthorizationFailureCallback() {

    }

}
