/*
 * Loads the user's orders one page at a time for one settlement status and shows them in a list
 * whose header holds a status selector. A status change, pull-to-refresh or the empty page's
 * reload resets page to 1 and calls getOrders, which sends status and page to BynOrderUtils with
 * this fragment as the reply callback; load-more advances page instead. onSuccessCallback passes
 * the reply to initView, which shows or removes the empty-state child fragment and then creates,
 * replaces or appends to the adapter. Scrolling toggles a back-to-top button and the headerLin
 * bar, using sizes that getScrollYDistance measures.
 */
package com.rennolix.tjp.fragment.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.order.ListDividerItemHeaderDecorationOrder;
import com.rennolix.tjp.adapter.order.OrderListAdapter;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.order.BynOrderData;
import com.rennolix.tjp.biyingniao.model.order.BynOrderModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.order.BynOrderUtils;
import com.rennolix.tjp.fragment.error.DataEmptyFragment;
import com.rennolix.tjp.view.order.OrdersTypeView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OrderTypeFragment extends BaseProjectFragment implements BynHttpCallback {
    /**全部*/
    public static final int ORDER_STATUS_ALL = 0;
    /**待结算*/
    public static final int ORDER_STATUS_PENDING_SETTLEMENT = 1;
    /**已完成结算*/
    public static final int ORDER_STATUS_COMPLETE_SETTLEMENT = 2;
    /**失效*/
    public static final int ORDER_STATUS_FAILURE = 3;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private TwinklingRefreshLayout twinklingRefreshLayout;

    /**
     * Second status selector, declared in the layout; it and ordersTypeView share
     * orderTypeCallback, and switchSortTag keeps the two in step.
     */
    private OrderTypeViewFragment orderTypeViewFragment;
    private ImageButton topBtn;
    /**
     * One-based page of the current listing: a reply for page 1 replaces the list, and a reply for
     * any later page is appended.
     */
    protected int page = 1;
    private List<BynOrderModel> orders;
    private OrderListAdapter orderListAdapter;
    private DisplayMetrics localDisplayMetrics;
    private LinearLayout headerLin;
    private float screenHeight;
    private float screenWidth;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private DataEmptyFragment dataEmptyFragment;
    /**
     * titleHeight, itemHeight and position are rewritten by getScrollYDistance on each scroll and
     * read straight after by onScrolled.
     */
    private int titleHeight = 0;
    private int itemHeight = 0;
    private int position;
    /**
     * List header that initHeaderView inflates once; the ProgressLayout local in
     * findFragmentViewById only shares the name.
     */
    View headerView;
    /**
     * One of the ORDER_STATUS codes; it is sent with every request, including load-more.
     */
    protected int status = 0;
    /**
     * Gson target type used by initBynOrders to parse a reply payload.
     */
    private Type type = new TypeToken<BynOrderData>() {
    }.getType();

    @Override
    public int setFragmentContentView() {
        return R.layout.order_type_fragment;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;

    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public void onFragmentCreate() {
        localDisplayMetrics = getResources().getDisplayMetrics();
        // Read once; onScrolled shows the back-to-top button after half this height.
        screenHeight = localDisplayMetrics.heightPixels;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        headerLin = view.findViewById(R.id.headerLin);
        fragmentManager = getChildFragmentManager();

        // The selector fragment comes from the layout, so it is looked up through the child
        // manager rather than added, and its callback is set here before any tap can arrive.
        orderTypeViewFragment = (OrderTypeViewFragment) fragmentManager.findFragmentById(R.id.orderTypeViewFragment);
        orderTypeViewFragment.setOrderTypeCallback(orderTypeCallback);
        twinklingRefreshLayout = view.findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout headerView = new ProgressLayout(getContext());
        // requireNonNull throws if the fragment has no context at this point.
        headerView.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.text_color_6));
        //设置顶部View
        twinklingRefreshLayout.setHeaderView(headerView);

        recyclerView = view.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ListDividerItemHeaderDecorationOrder(getContext()));
        topBtn = view.findViewById(R.id.topBtn);
    }

    @Override
    public void onFragmentActivityCreated() {
        // First load: no loading dialog, page 1, current status.
        initOrders(false);
    }

    @Override
    public void setFragmentListener() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // finishRefreshing runs right after the request is sent, so the spinner stops
                // before the reply; the list changes later in onSuccessCallback.
                initOrders(false);
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is advanced before the request is sent, and a failed request rolls it
                // back.
                page++;
                getOrders(status);
                // As with refresh, the load-more indicator stops without waiting for the reply.
                refreshLayout.finishLoadmore();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
//                newState 1  拖动  2松手时   0静止时
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Must run first: besides returning the distance, it updates position, titleHeight
                // and itemHeight, which the checks below read.
                int scrollYDistance = getScrollYDistance();
                //滚出可视区一半以上
                if (scrollYDistance >= (int) screenHeight / 2) {
                    topBtn.setVisibility(View.VISIBLE);
                } else {
                    topBtn.setVisibility(View.GONE);
                }

                if (dy > 0) {
                    // Scrolling down shows the bar when the scrolled distance lies within
                    // itemHeight of the first row's height, or once that row has left the top
                    // (position > 0); titleHeight 400 and itemHeight 100 give the band 300 to 500.
                    if ((scrollYDistance >= titleHeight - itemHeight && scrollYDistance <= titleHeight + itemHeight) || position > 0) {
                        showTitle();
                    }
                } else {
                    // Scrolling up, or dy of 0, hides the bar only while the first row is still on
                    // top and at most titleHeight - itemHeight has scrolled, 300 in the example
                    // above.
                    if (scrollYDistance <= titleHeight - itemHeight && position == 0) {
                        hideTitle();
                    }
                }
            }
        });
    }

    /**
     * 显示titleView
     */
    private void showTitle() {
        if (headerLin.getVisibility() == View.GONE) {
            headerLin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏titleView
     */
    private void hideTitle() {
        if (headerLin.getVisibility() == View.VISIBLE) {
            headerLin.setVisibility(View.GONE);
        }
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    /**
     * With animation true, it shows the loading dialog that onComplete dismisses; page is always
     * reset to 1, so the reply replaces the list.
     */
    protected void initOrders(boolean animation) {
        if (animation) {
            showSweetDialogLoading("加载中...");
        }
        page = 1;
        getOrders(status);
    }

    private void getOrders(int status) {
        // Stores the status so that later load-more requests reuse it.
        this.status = status;
        getOrders();
    }

    public void getOrders() {
        // Each known status sends its own code as the second argument, with 1 as the first and the
        // current page; replies arrive through this fragment's BynHttpCallback methods. Any other
        // status sends no request.
        switch (status) {
            case ORDER_STATUS_ALL:
                BynOrderUtils.getInstance(getContext()).myOrders(1, ORDER_STATUS_ALL, page, this);
                break;
            case ORDER_STATUS_PENDING_SETTLEMENT:
                //未结算
                BynOrderUtils.getInstance(getContext()).myOrders(1, ORDER_STATUS_PENDING_SETTLEMENT, page, this);
                break;
            case ORDER_STATUS_COMPLETE_SETTLEMENT:
                //已结算
                BynOrderUtils.getInstance(getContext()).myOrders(1, ORDER_STATUS_COMPLETE_SETTLEMENT, page, this);
                break;
            case ORDER_STATUS_FAILURE:
                //订单失效
                BynOrderUtils.getInstance(getContext()).myOrders(1, ORDER_STATUS_FAILURE, page, this);
                break;
            default:
        }
    }

    @Override
    public void onAuthorizationFailureCallback() {

    }

    @Override
    public void onSuccessCallback(String msg, BynBaseModel baseModel) {
        // The payload arrives as a JSON string and is parsed in initView.
        // A page that has left, as on recreation, drops the reply to its own request.
        if (!isAdded()) return;
        // baseModel.data holds the JSON text that initView parses.
        initView(baseModel.data);
    }

    @Override
    public void onSuccessCallback(String msg) {

    }

    @Override
    public void onFailureCallback(int code, String msg) {
        showToast(msg);
        // Keeps page at 1 or above: a failure on page 3 goes back to 2, and a failure on page 1
        // stays at 1.
        if (page > 1) page--;
    }

    @Override
    public void onComplete() {
        // Dismisses the loading dialog that initOrders(true) may have shown.
        dismissInitSweetAlertDialog();
    }

    protected List<BynOrderModel> initBynOrders(String json) {
        BynOrderData models = gson.fromJson(json, type);
        // A null body or data field becomes an empty list, so the empty-state check and the adapter
        // never receive null.
        return models == null || models.getData() == null ? new ArrayList<BynOrderModel>() : models.getData();
    }

    private void initView(String payload) {
        orders = initBynOrders(payload);
        fragmentTransaction = fragmentManager.beginTransaction();
        // An empty first page adds the empty-state fragment only when it is not already added, so
        // repeated empty replies do not stack it.
        if (page == 1 && (orders == null || orders.size() == 0)) {
            if (!getErrorFragment().isAdded()) {
                fragmentTransaction.add(getErrorViewFrame().getId(), getErrorFragment());
                fragmentTransaction.commit();

                visibilityErrorViewFrame(View.VISIBLE);
            }
        } else {
            // Any non-empty reply, or an empty one past page 1, hides the empty state and keeps
            // the list.
            fragmentTransaction.remove(getErrorFragment());
            fragmentTransaction.commit();
            visibilityErrorViewFrame(View.GONE);
        }
        // The first reply creates the adapter and wraps it in SmartRecyclerAdapter so the status
        // header sits above the rows; later replies reuse it.
        if (orderListAdapter == null) {
            orderListAdapter = new OrderListAdapter(getContext(), orders, getPlatformName(), null);
            SmartRecyclerAdapter adapter = new SmartRecyclerAdapter(orderListAdapter);
            adapter.setHeaderView(initHeaderView());
            recyclerView.setAdapter(adapter);
        } else {
            // Past page 1 the new rows are appended, so 20 on screen plus 20 received gives 40;
            // page 1 swaps in the whole list, as after a status change or refresh.
            if (page > 1) {
                for (BynOrderModel model : orders) {
                    orderListAdapter.addItem(model);
                }
            } else {
                orderListAdapter.setModels(orders);
            }
            orderListAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("SetTextI18n")
    protected View initHeaderView(){
        // Inflated once and then reused, so the header and its ordersTypeView persist across
        // reloads.
        if(headerView == null){
            headerView = LinearLayout.inflate(getContext(), getHeaderView(), null);
            headerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ordersTypeView = headerView.findViewById(R.id.ordersTypeView);

            initOrdersTypeView();
        }

        return headerView;
    }

    OrdersTypeView ordersTypeView;

    private OrdersTypeView.OrderTypeCallback orderTypeCallback = new OrdersTypeView.OrderTypeCallback() {
        @Override
        public void typeChange(int type) {
            // Moves both selectors to the chosen type, then reloads from page 1 under the new
            // status.
            switchSortTag(type, false);
            status = type;
            initOrders(false);
        }
    };

    private void initOrdersTypeView() {
        ordersTypeView.initOrderTypeCallback(orderTypeCallback);
    }

    public void switchSortTag(int tagId, boolean isCallback) {
        if (ordersTypeView != null) {
            // The header selector is always switched with false, while orderTypeViewFragment gets
            // the caller's isCallback.
            ordersTypeView.switchSortTag(tagId, false);
        }
        if (orderTypeViewFragment != null) {
            orderTypeViewFragment.switchSortTag(tagId, isCallback);
        }
    }

    /**
     * Estimates the scrolled distance by treating every row above the first visible one as equal
     * in height to that row: position 2, height 300 and top -50 give 2*300+50 = 650. It returns 0
     * when there is no layout manager or view, or when an exception is thrown.
     */
    private int getScrollYDistance() {
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                position = layoutManager.findFirstVisibleItemPosition();
                View firstVisiableChildView = layoutManager.findViewByPosition(position);
                if (firstVisiableChildView != null) {
                    titleHeight = firstVisiableChildView.getHeight();
                    LinearLayout headerLin = firstVisiableChildView.findViewById(R.id.headerLin);
                    // Reset so that a first row without headerLin counts as 0.
                    itemHeight = 0;
                    if (headerLin != null) {
                        itemHeight = headerLin.getHeight();
                    }
                    return (position) * titleHeight - firstVisiableChildView.getTop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public boolean isErrorView() {
        return true;
    }

    private DataEmptyFragment.ReloadCallback reloadCallback = new DataEmptyFragment.ReloadCallback() {
        @Override
        public void reload() {
            // Reload from the empty state shows the loading dialog, unlike refresh and the first
            // load.
            page = 1;
            initOrders(true);
        }
    };

    private BaseFragment getErrorFragment() {
        // Created once, with its image and message under the keys "0" and "1"; reusing the
        // instance lets the isAdded check in initView refer to the same fragment.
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

    public String getPlatformName() {
        // Subclasses may override this; the value goes to OrderListAdapter only when the adapter
        // is first created.
        return "";
    }

    protected int getHeaderView() {
        // Overridable header layout; it must contain a view with id ordersTypeView, which
        // initHeaderView looks up.
        return R.layout.order_type_header_view;
    }

}
