/*
 * Shows a pageable list of promote orders for one of two status levels, with pull-to-refresh and
 * load-more. Startup, pull-to-refresh and the empty view's reload all go through initOrders, which
 * resets page to 1; load-more raises page first. Each path ends in getOrders(), which asks
 * YzOrderUtils for the stored status and page and passes this fragment as the callback. On
 * success, initView parses the reply. It shows the empty-data child fragment for an empty first
 * page, or hides it otherwise, and then creates, replaces or extends the adapter's list. status
 * and page are shared between request and reply, so a reply is read against the page current when
 * it arrives.
 */
package com.rennolix.tjp.yunzhong.fragment.order.promote;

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

public class YzPromoteOrderTypeFragment extends BaseProjectFragment implements YzHttpCallback {
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private YzOrderListAdapter orderListAdapter;

    /**
     * Status level sent with every request; getOrders(int) overwrites it, and a value other than
     * the two constants makes getOrders() send nothing.
     */
    protected int status = ORDER_STATUS_LEVEL_1;
    /**
     * Page number starting at 1; page 1 means the reply replaces the list, and any higher page
     * means it is appended.
     */
    protected int page = 1;

    private List<YzOrderModel> orders;
    /**
     * Gson target type for every reply, built once from an anonymous TypeToken subclass.
     */
    private Type type = new TypeToken<YzOrderData>() {
    }.getType();

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        // Child manager is needed because the empty-data fragment is placed inside this fragment's
        // own error frame.
        fragmentManager = getChildFragmentManager();
        twinklingRefreshLayout = view.findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout header = new ProgressLayout(getContext());
        header.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(header);
        recyclerView = view.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new YzListDividerItemHeaderDecorationOrder(getContext()));
    }

    @Override
    public void setFragmentListener() {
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
                // Page is advanced before the request, so the same status is asked for its next
                // page; for example, page 2 becomes 3.
                page += 1;
                getOrders(status);
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public int setFragmentContentView() {
        return R.layout.yz_order_type_fragment;
    }

    @Override
    public void onFragmentActivityCreated() {
        // The first load runs without a loading dialog.
        initOrders(false);
    }

    /**
     * Restarts from the first page for the current status; dialog=true shows a loading dialog
     * first, as the empty view's reload does.
     */
    protected void initOrders(boolean dialog) {
        if (dialog) {
            showSweetDialogLoading("加载中...");
        }
        page = 1;
        getOrders(getStatus());
    }

    /**
     * Stores status so that getStatus() and later load-more requests use it, then sends the
     * request.
     */
    private void getOrders(int status) {
        this.status = status;
        getOrders();
    }

    public int getStatus() {
        return status;
    }

    public static final int ORDER_STATUS_LEVEL_1 = 1;
    public static final int ORDER_STATUS_LEVEL_2 = 2;

    @Override
    public void post() {

    }

    @Override
    public void post(Object data) {

    }

    /**
     * Each case passes its own constant with the current page, so only levels 1 and 2 produce a
     * request.
     */
    public void getOrders() {
        switch (getStatus()) {
            case ORDER_STATUS_LEVEL_1:
                YzOrderUtils.getInstance(getContext()).getPromoteOrder(ORDER_STATUS_LEVEL_1, page, this);
                break;
            case ORDER_STATUS_LEVEL_2:
                YzOrderUtils.getInstance(getContext()).getPromoteOrder(ORDER_STATUS_LEVEL_2, page, this);
                break;
        }

    }

    @Override
    public void onSuccessCallback(String result, YzBaseModel model) {
        // model.data carries the order page as a JSON string.
        // A page that has left, as on recreation, drops the reply to its own request.
        if (!isAdded()) return;
        initView(model.data);
    }

    @Override
    public void onFailureCallback(int code, String message) {
        // a failed load-more asks for the same page next time
        if (page > 1) page--;
        showToast(message);
    }

    @Override
    public void onSuccessCallback(String result) {

    }

    @Override
    public void onAuthorizationFailureCallback() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    /**
     * Never returns null: a reply without a data list becomes an empty list, so an empty reply
     * reaches initView as size 0.
     */
    protected List<YzOrderModel> initYzOrders(String data) {
        YzOrderData orderData = gson.fromJson(data, type);
        return orderData.getData() == null ? new ArrayList<>() : orderData.getData();
    }

    /**
     * Updates both the empty view and the list from one reply, with page deciding between reset
     * and append.
     */
    private void initView(String data) {
        orders = initYzOrders(data);

        fragmentTransaction = fragmentManager.beginTransaction();
        // Only an empty first page shows the empty view, and an empty later page just appends
        // nothing. The add is skipped when the fragment is already attached, so repeated empty
        // replies do not add it twice.
        if (page == 1 && (orders == null || orders.size() == 0)) {
            if (!getErrorFragment().isAdded()) {
                fragmentTransaction.add(getErrorViewFrame().getId(), getErrorFragment());
                fragmentTransaction.commit();
                visibilityErrorViewFrame(View.VISIBLE);
            }
        } else {
            // A non-empty reply, or any reply for a later page, removes the empty fragment and
            // hides the frame.
            fragmentTransaction.remove(getErrorFragment());
            fragmentTransaction.commit();
            visibilityErrorViewFrame(View.GONE);
        }

        // The first reply creates the adapter from this list; later replies reuse it.
        if (orderListAdapter == null) {

            orderListAdapter = new YzOrderListAdapter(getContext(), orders, null);
            recyclerView.setAdapter(orderListAdapter);
        } else {
            // For page 3, for example, each new order is added after those from pages 1 and 2,
            // while page 1 replaces all models.
            if (page > 1) {
                for (YzOrderModel o : orders) {
                    orderListAdapter.addItem(o);
                }
            } else {
                orderListAdapter.setModels(orders);
            }
            orderListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isErrorView() {
        return true;
    }

    private DataEmptyFragment dataEmptyFragment;

    /**
     * Built lazily once and then reused, so the isAdded() check in initView always looks at the
     * same instance. Its arguments pass an image and a text under keys "0" and "1", and its reload
     * action is wired to reloadCallback.
     */
    private BaseFragment getErrorFragment() {
        if (dataEmptyFragment == null) {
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
    protected boolean isIntentAnimation() {
        return true;
    }

    /**
     * Reload from the empty view starts again at page 1 and shows a loading dialog.
     */
    private DataEmptyFragment.ReloadCallback reloadCallback = new DataEmptyFragment.ReloadCallback() {
        @Override
        public void reload() {
            page = 1;
            initOrders(true);
        }
    };
}
