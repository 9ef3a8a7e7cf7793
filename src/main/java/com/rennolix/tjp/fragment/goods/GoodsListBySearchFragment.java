/*
 * Shows a paged, pull-to-refresh list of goods chosen by a search type and value read from the
 * fragment arguments, with a header view holding a filter bar and a separate headerLin bar that is
 * shown or hidden by scroll position. Every full reload (first load, refresh, filter change,
 * empty-page reload, post and onResume) goes through initGoods, which resets page to 1 before
 * getGoods sends a request with this fragment as the callback. A reply reaches onSuccessCallback,
 * then initView, which shows or removes the empty-data child fragment and hands the list to
 * initAdapter to replace or append rows. The fields page, sort and searchValue carry state between
 * a request and its reply. Subclasses change the data source by overriding getGoods, and can
 * change the header through getFilterType, getHeaderView and filterChangeBase.
 */
package com.rennolix.tjp.fragment.goods;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.GoodsInfoActivity;
import com.rennolix.tjp.activity.GoodsListByCategoryActivity;
import com.rennolix.tjp.activity.GoodsListBySearchActivity;
import com.rennolix.tjp.adapter.category.CategoryGridAdapter;
import com.rennolix.tjp.adapter.goods.GoodsListAdapter;
import com.rennolix.tjp.adapter.goods.ListDividerItemHeaderDecoration;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsDataV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;
import com.rennolix.tjp.fragment.error.DataEmptyFragment;
import com.rennolix.tjp.fragment.home.GoodsFilterFragment;
import com.rennolix.tjp.view.goods.GoodsFilterView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 搜索商品列表
 * */
public class GoodsListBySearchFragment extends BaseProjectFragment implements View.OnClickListener, BynHttpCallback {
    /**
     * Search types read from argument "0"; the base getGoods handles only 0, 1 and 2, so 4 and 5
     * send no request unless a subclass overrides getGoods.
     */
    public static final int SEARCH_TYPE_CATEGORY = 0;
    public static final int SEARCH_TYPE_KEYWORD = 1;
    public static final int SEARCH_TYPE_ACTIVITY_TYPE = 2;
    public static final int SEARCH_TYPE_ALBUM = 4;
    public static final int SEARCH_TYPE_TB_MATERIAL = 5;
    private GoodsListBySearchActivity activity;
    /**
     * Defaults to SEARCH_TYPE_KEYWORD when argument "0" is absent.
     */
    protected int searchType;//搜索类型
    /**
     * Keyword text for keyword search, or an id parsed with Integer.parseInt for category and
     * activity searches; post() and onResume can replace it.
     */
    protected String searchValue;//搜索的值

    /**
     * Passed to both filter views through getFilterType.
     */
    public static final int FILTER_TYPE_SEARCH = 0;
    public static final int FILTER_TYPE_ALBUM = 1;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private GoodsFilterFragment goodsFilterFragment;//头部过滤


    /**
     * Holds only the rows from the latest reply: on page 1 it becomes the adapter's list, and on
     * later pages its rows are appended one by one.
     */
    private List<BynGoodsModelV3> goods;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private GoodsListAdapter goodsListAdapter;//列表适配器

    private LinearLayout headerLin;
    /**
     * Gson target type for the data string in each reply.
     */
    private Type type = new TypeToken<BynGoodsDataV3>() {
    }.getType();
    /**
     * One-based page number sent with each request.
     */
    protected int page = 1;
    private float screenHeight;//屏幕高度
    private DisplayMetrics localDisplayMetrics;//屏幕尺寸
    private ImageButton topBtn;
    /**
     * Both heights are refreshed by getScrollYDistance on every scroll and drive showTitle and
     * hideTitle.
     */
    private int titleHeight = 0;//分类头部高度
    private int itemHeight = 0;//单个分类
    /**
     * First visible adapter position, refreshed on every scroll by getScrollYDistance.
     */
    private int position;
    /**
     * Sort key sent with every request; it starts empty and changes through filterChange or
     * getGoods(String).
     */
    protected String sort = "";

    //顶部
    CategoryGridAdapter categoryGridAdapter;
    GoodsFilterView goodsFilterView;
    RecyclerView categoryRecyclerView;
    View headerView;
    int rows = 1;

    @Override
    public void onFragmentCreate() {
        // When the host is another activity, activity stays null, and getParentSearchValue and
        // onResume do nothing with it.
        if (getActivity() instanceof GoodsListBySearchActivity) {
            activity = (GoodsListBySearchActivity) getActivity();
        }
        // Arguments must be set before creation, since getArguments() is dereferenced here without
        // a null check.
        searchType = getArguments().getInt("0", SEARCH_TYPE_KEYWORD);
        searchValue = getArguments().getString("1", "");

        localDisplayMetrics = getResources().getDisplayMetrics();
        // Used as the threshold for the back-to-top button: on a 1920-pixel screen it shows once
        // the estimated offset reaches 960.
        screenHeight = localDisplayMetrics.heightPixels;
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.home_category_fragment;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        twinklingRefreshLayout = view.findViewById(R.id.twinklingRefreshLayout);
        // This local is the pull-refresh progress indicator and hides the headerView field inside
        // this method.
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);

        fragmentManager = getChildFragmentManager();
        headerLin = view.findViewById(R.id.headerLin);

        // The filter fragment is declared in the layout, so it is looked up in the child manager
        // and must be present for the calls below.
        goodsFilterFragment = (GoodsFilterFragment) fragmentManager.findFragmentById(R.id.goodsFilterFragment);
        goodsFilterFragment.setGoodsFilterCallback(goodsFilterCallback);
        goodsFilterFragment.setType(getFilterType());

        //顶部分类
        View.inflate(getContext(), R.layout.category_header_view, null);

        recyclerView = view.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ListDividerItemHeaderDecoration(getContext()));
        topBtn = view.findViewById(R.id.topBtn);
    }

    @Override
    public void setFragmentListener() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh reloads from page 1; finishRefreshing runs at once rather than when the
                // reply arrives.
                initGoods(false);
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is advanced before the request, and initView treats page > 1 as
                // "append". A failed request puts it back.
                page++;
                getGoods(sort);
                // The loading indicator also ends immediately, before the page request completes.
                refreshLayout.finishLoadmore();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int height = getScrollYDistance();
                // The cast binds before the division, so the pixel height is truncated and then
                // halved with integer division.
                if (height >= (int) screenHeight / 2) {
                    topBtn.setVisibility(View.VISIBLE);
                } else {
                    topBtn.setVisibility(View.GONE);
                }

                // Scrolling down shows the bar when the offset is within itemHeight of
                // titleHeight, e.g. titleHeight 600 and itemHeight 100 give 500 to 700, or
                // whenever the header is no longer the first visible row.
                if (dy > 0) {
                    //向下滑动
                    if((height>=(titleHeight-itemHeight)&&height<=titleHeight+itemHeight)
                    ||position>0){
                        showTitle();
                    }
                } else {
                    //向上滑动
                    if(height<=titleHeight-itemHeight&&position==0){
                        hideTitle();
                    }
                }
            }
        });

        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    private void showTitle() {
        // Each change happens only from the opposite state, so repeated scroll events cause no
        // redundant visibility changes.
        if (headerLin.getVisibility() == View.GONE) {
            headerLin.setVisibility(View.VISIBLE);
        }
    }

    private void hideTitle() {
        if (headerLin.getVisibility() == View.VISIBLE) {
            headerLin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFragmentActivityCreated() {
        // The first load runs without the loading dialog.
        initGoods(false);
    }

    /**
     * isShowDialog only decides whether the loading dialog appears. The page is always reset to 1.
     */
    protected void initGoods(boolean isShowDialog) {
        if (isShowDialog) showSweetDialogLoading("加载中...");
        page = 1;
        getGoods(sort);
    }

    private void getGoods(String sort) {
        // Storing the sort here lets later pages reuse it from onLoadMore.
        this.sort = sort;
        getGoods();
    }

    public void getGoods() {
        switch (searchType) {
            case SEARCH_TYPE_CATEGORY:
                BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsByCategoryId(page, Integer.parseInt(searchValue), sort, this);
                break;
            case SEARCH_TYPE_KEYWORD:
                BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsByKeyWord(page, searchValue, sort, this);
                break;
            case SEARCH_TYPE_ACTIVITY_TYPE:
                BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsByActivityType(page, Integer.parseInt(searchValue), sort, this);
                break;
        }
    }

    protected List<BynGoodsModelV3> initBynGoods(String data) {
        // Uses the gson instance inherited from the base fragment.
        BynGoodsDataV3 bynGoodsData = gson.fromJson(data, type);
        // A missing body or list becomes an empty one, so callers get a list rather than null.
        if (bynGoodsData == null || bynGoodsData.getData() == null) return new ArrayList<>();
        return bynGoodsData.getData();
    }

    private void initView(String data) {
        goods = initBynGoods(data);
        fragmentTransaction = fragmentManager.beginTransaction();
        // An empty first page attaches the empty-data fragment once; it is only added when it is
        // not already attached. Any non-empty reply, or any later page even if empty, removes it,
        // and an empty later page appends nothing.
        if (page == 1 && (goods == null || goods.size() == 0)) {
            if (!getErrorFragment().isAdded()) {
                goods = new ArrayList<>();
                fragmentTransaction.add(getErrorViewFrame().getId(), getErrorFragment());
                // commitAllowingStateLoss permits committing even if the fragment state has
                // already been saved, since replies can arrive at any time; the transaction may
                // then be lost.
                fragmentTransaction.commitAllowingStateLoss();
                visibilityErrorViewFrame(View.VISIBLE);
                initAdapter();
            }
        } else {
            fragmentTransaction.remove(getErrorFragment());
            fragmentTransaction.commitAllowingStateLoss();
            visibilityErrorViewFrame(View.GONE);
        }
        initAdapter();
    }

    private void initAdapter() {
        // The first call builds the adapter around the current goods list and wraps it so the
        // header view sits at position 0.
        if (goodsListAdapter == null) {
            goodsListAdapter = new GoodsListAdapter(getContext(), goods, goodsCallback);
            SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(goodsListAdapter);
            smartRecyclerAdapter.setHeaderView(initHeaderView());
            recyclerView.setAdapter(smartRecyclerAdapter);
        } else {
            // Later pages append to the existing rows; page 1 replaces them all.
            if (page > 1) {
                for (BynGoodsModelV3 goodsModel : goods) {
                    goodsListAdapter.addItem(goodsModel);
                }
            } else {
                goodsListAdapter.setModels(goods);
            }
            goodsListAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("SetTextI18n")
    protected View initHeaderView() {
        //大图广告列表
        if (headerView == null) {
            // The header is inflated once and reused on every later call.
            headerView = LinearLayout.inflate(getContext(), getHeaderView(), null);
            headerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            goodsFilterView = headerView.findViewById(R.id.goodsFilterView);
            goodsFilterView.setType(getFilterType());
            categoryRecyclerView = headerView.findViewById(R.id.categoryRecyclerView);
            initGoodsFilterView();
        }
        // Syncs both filter controls to the current sort without triggering a reload.
        this.switchSortTag(sort, false);
        return headerView;
    }

    private void initGoodsFilterView() {
        goodsFilterView.initGoodsFilter(goodsFilterCallback);
    }

    /**
     * The header filter view never reloads from here; only the filter fragment receives the reload
     * flag.
     */
    public void switchSortTag(String sort, boolean reload) {
        if (goodsFilterView != null)
            goodsFilterView.switchSortTag(sort, false);
        if (goodsFilterFragment != null)
            goodsFilterFragment.switchSortTag(sort, reload);
    }

    /**
     * Estimates the scroll offset as position times the first visible row's height minus its top,
     * e.g. position 0 with top -250 gives 250; this is exact only while the rows above match that
     * height. As a side effect, it updates position, titleHeight and itemHeight. Any exception
     * yields 0.
     */
    private int getScrollYDistance() {
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null) return 0;
            position = layoutManager.findFirstVisibleItemPosition();
            View firstVisibleChildView = layoutManager.findViewByPosition(position);
            if (firstVisibleChildView == null) return 0;

            titleHeight = firstVisibleChildView.getHeight();
            LinearLayout headerLin =firstVisibleChildView.findViewById(R.id.headerLin);
            // When the first visible row contains no headerLin, itemHeight becomes 0, so the show
            // range narrows to exactly titleHeight.
            itemHeight = (headerLin==null?0:headerLin.getHeight());

            return (position * titleHeight - firstVisibleChildView.getTop());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Hook for subclasses to select the filter mode for both filter views.
     */
    protected int getFilterType() {
        return FILTER_TYPE_SEARCH;
    }

    /**
     * Hook for subclasses to supply a different header layout.
     */
    protected int getHeaderView() {
        return R.layout.category_banner_view;
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onSuccessCallback(String data, BynBaseModel bynBaseModel) {
        // A page that has left, as on recreation, drops the reply to its own request.
        if (!isAdded()) return;
        // The list comes from bynBaseModel.data, not from the raw data string.
        initView(bynBaseModel.data);
    }

    @Override
    public void post(Object value) {
        // The posted value must be a String; it replaces the search value, and the list reloads
        // from page 1.
        searchValue = (String) value;
        initGoods(false);
    }

    @Override
    public void post() {
    }

    @Override
    public void onSuccessCallback(String data) {

    }

    @Override
    public void onFailureCallback(int errorCode, String msg) {
        showToast(msg);
        if (page > 1) page--;
    }

    @Override
    public void onAuthorizationFailureCallback() {

    }

    @Override
    public void onComplete() {
        // Closes any loading dialog once a request has finished, whether it succeeded or failed.
        dismissInitSweetAlertDialog();
    }

    public String getParentSearchValue() {
        if (activity != null) return activity.getParentSearchValue();
        return "";
    }

    @Override
    public void onResume() {
        if (activity != null) {
            // An empty parent value only prompts for a keyword; a different value replaces
            // searchValue and reloads with the dialog shown here; an unchanged value does nothing.
            if (TextUtils.isEmpty(getParentSearchValue())) {
                showToast("请先输入关键词");
            } else if (!getParentSearchValue().equals(searchValue)) {
                searchValue = getParentSearchValue();
                showSweetDialogLoading("加载中...");
                // Passes false because the dialog is already shown on the line above.
                initGoods(false);
            }
        }
        super.onResume();
    }

    private GoodsFilterView.GoodsFilterCallback goodsFilterCallback = new GoodsFilterView.GoodsFilterCallback() {

        @Override
        public void filterChange(String sort) {
            GoodsListBySearchFragment.this.switchSortTag(sort, false);
            GoodsListBySearchFragment.this.sort = sort;
            GoodsListBySearchFragment.this.initGoods(false);
        }

        @Override
        public void filterCouponChange(int couponType) {
            GoodsListBySearchFragment.this.filterChangeBase(couponType);
        }
    };

    /**
     * Empty here; subclasses override it to react to coupon filter changes.
     */
    public void filterChangeBase(int couponType) {

    }

    private DataEmptyFragment.ReloadCallback reloadCallback = new DataEmptyFragment.ReloadCallback() {
        @Override
        public void reload() {
            page = 1;
            // The empty-data fragment's reload shows the loading dialog, unlike the other reloads.
            initGoods(true);
        }
    };

    private DataEmptyFragment dataEmptyFragment;

    private BaseFragment getErrorFragment() {
        // Created once and reused, so the isAdded check in initView keeps referring to the same
        // instance.
        if (dataEmptyFragment == null) {
            dataEmptyFragment = new DataEmptyFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("0", R.drawable.data_null);
            bundle.putString("1", "很遗憾，没有找到此商品");
            dataEmptyFragment.setArguments(bundle);
            dataEmptyFragment.setReloadCallback(reloadCallback);
        }
        return dataEmptyFragment;
    }

    @Override
    public boolean isErrorView() {
        return true;
    }

    private CategoryGridAdapter.ConnectCallback categoryCallback = new CategoryGridAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynCategoryModelV3 categoryModel) {
            Map<String, Object> map = new HashMap<>();
            map.put("0", categoryModel);
            jumpActivity(GoodsListByCategoryActivity.class, false, map);
        }
    };

    private GoodsListAdapter.ConnectCallback goodsCallback = new GoodsListAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynGoodsModelV3 goodsModel) {
            Map<String, Object> map = new HashMap<>();

            map.put("0", goodsModel.getPlatform_id());
            map.put("1", goodsModel.getItem_id());
            map.put("2", goodsModel.getActivity_id());
            jumpActivity(GoodsInfoActivity.class, false, map);
        }

    };


    @Override
    protected boolean isIntentAnimation() {
        return true;
    }
}
