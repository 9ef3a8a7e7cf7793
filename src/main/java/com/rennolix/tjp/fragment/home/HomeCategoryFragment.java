/*
 * Shows one category's goods as a paged vertical list. A header in the list holds a pager grid of
 * subcategories and a sort filter, and a second filter sits outside the list in a child fragment.
 * The category comes from the arguments. Every load asks the goods utility for the current page,
 * category id and sort. The reply is parsed: page 1 replaces the list and later pages append to
 * it. The two filters are kept on the same sort tag through switchSortTag. Scrolling estimates the
 * distance travelled and uses it to show a back-to-top button and to show or hide the fixed filter
 * bar held in headerLin.
 */
package com.rennolix.tjp.fragment.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.PagerGridLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.GoodsInfoActivity;
import com.rennolix.tjp.activity.GoodsListByCategoryActivity;
import com.rennolix.tjp.adapter.category.CategoryGridAdapter;
import com.rennolix.tjp.adapter.goods.GoodsListAdapter;
import com.rennolix.tjp.adapter.goods.ListDividerItemHeaderDecoration;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsDataV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;
import com.rennolix.tjp.view.goods.GoodsFilterView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCategoryFragment extends BaseFragment implements View.OnClickListener {
    private DisplayMetrics localDisplayMetrics;
    /**
     * Set from the display height in onFragmentCreate. Half of it is the scroll distance at which
     * the back-to-top button appears.
     */
    private float screenHeight = 0;
    private float screenWidth = 0;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private GoodsFilterFragment goodsFilterFragment;
    private Type type = new TypeToken<BynGoodsDataV3>() {
    }.getType();
    private LinearLayoutManager linearLayoutManager;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private LinearLayout headerLin;
    /**
     * 1-based page number. initGoods resets it to 1, and onLoadMore raises it before each further
     * request.
     */
    private int page = 1;
    private RecyclerView recyclerView;
    private BynCategoryModelV3 bynCategoryModel;
    private BynGoodsDataV3 bynGoodsData;
    private List<BynGoodsModelV3> goods;
    private ImageButton topBtn;
    CategoryGridAdapter categoryGridAdapter;
    View headerView;
    GoodsFilterView goodsFilterView;
    RecyclerView categoryRecyclerView;
    private GoodsListAdapter goodsListAdapter;
    /**
     * titleHeight, itemHeight and position are overwritten on every getScrollYDistance call.
     * onScrolled compares against them right after.
     */
    private int titleHeight = 0;
    private int itemHeight = 0;
    private int position = 0;
    /**
     * Current sort tag sent with every request. The empty string is the starting value.
     */
    private String sort = "";
    /**
     * Rows in the subcategory grid, 1 or 2, chosen in initHeaderView.
     */
    int rows = 1;

    private GoodsFilterView.GoodsFilterCallback goodsFilterCallback = new GoodsFilterView.GoodsFilterCallback() {
        @Override
        public void filterCouponChange(int filterCoupon) {

        }

        @Override
        public void filterChange(String filterTag) {
            // Both filter views switch first. The new tag is then stored and page 1 is reloaded
            // with it.
            switchSortTag(filterTag, false);
            sort = filterTag;
            initGoods(false);
        }
    };

    private CategoryGridAdapter.ConnectCallback categoryCallback = new CategoryGridAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynCategoryModelV3 category) {
            // The tapped subcategory object goes under key "0" to the category goods list screen.
            Map<String, Object> map = new HashMap<>();
            map.put("0", category);
            jumpActivity(GoodsListByCategoryActivity.class, false, map);
        }
    };

    private GoodsListAdapter.ConnectCallback goodsCallback = new GoodsListAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynGoodsModelV3 good) {
            // Keys "0", "1" and "2" carry the platform id, item id and activity id that the goods
            // detail screen reads.
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("0", good.getPlatform_id());
            objectMap.put("1", good.getItem_id());
            objectMap.put("2", good.getActivity_id());
            jumpActivity(GoodsInfoActivity.class, false, objectMap);
        }
    };

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public void onFragmentCreate() {
        // Key "0" must hold a serialized BynCategoryModelV3. getGoods reads its id on every
        // request.
        bynCategoryModel = (BynCategoryModelV3) getArguments().getSerializable("0");
        localDisplayMetrics = getResources().getDisplayMetrics();
        screenHeight = localDisplayMetrics.heightPixels;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        twinklingRefreshLayout = view.findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout progressLayout = new ProgressLayout(getContext());
        progressLayout.setColorSchemeColors(getResources().getColor(R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(progressLayout);

        fragmentManager = getChildFragmentManager();
        headerLin = (LinearLayout) view.findViewById(R.id.headerLin);
        // The fixed filter is a child fragment in this layout. It gets the same callback as the
        // in-list filter and the type from getFilterType.
        goodsFilterFragment = (GoodsFilterFragment) fragmentManager.findFragmentById(R.id.goodsFilterFragment);
        goodsFilterFragment.setGoodsFilterCallback(goodsFilterCallback);
        goodsFilterFragment.setType(getFilterType());

        LinearLayout.inflate(getContext(), R.layout.category_header_view, null);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Divider decoration built for a list whose first row is a header.
        recyclerView.addItemDecoration(new ListDividerItemHeaderDecoration(getContext()));

        topBtn = (ImageButton) view.findViewById(R.id.topBtn);
    }

    @Override
    public void setFragmentListener() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull to refresh resets to page 1 and replaces the list with the reply.
                initGoods(false);
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is incremented before the request, so initView sees page > 1 and
                // appends instead of replacing. A failed request puts it back.
                page++;
                getGoods(sort);
                refreshLayout.finishLoadmore();
            }

        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scrollYDistance = getScrollYDistance();
                // For example, on a 1920-pixel-high screen the button shows once the estimated
                // distance reaches 960 and hides below that.
                if(scrollYDistance >= (int)screenHeight / 2){
                    topBtn.setVisibility(View.VISIBLE);
                }else {
                    topBtn.setVisibility(View.GONE);
                }
                // Scrolling down shows the fixed bar when the distance is within itemHeight of the
                // first row's height, or once a row after index 0 is first visible. Scrolling up
                // hides it only while row 0 is first visible and the distance is at most
                // titleHeight minus itemHeight.
                if(dy > 0){
                    // 向下滚动

                    if((scrollYDistance >= titleHeight - itemHeight && scrollYDistance <= titleHeight + itemHeight) || position > 0 ){
                        showTitle();
                    }

                }else {
                    if(scrollYDistance <= titleHeight - itemHeight && position == 0){
                        hideTitle();
                    }
                }
            }
        });

        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps straight to the header row with no smooth scroll.
                recyclerView.scrollToPosition(0);
            }
        });
    }

    private void showTitle(){
        // Visibility is set only when it would change, so repeated scroll events do not reset it.
        if(headerLin.getVisibility() == View.GONE){
            headerLin.setVisibility(View.VISIBLE);
        }
    }

    private void hideTitle(){
        if(headerLin.getVisibility() == View.VISIBLE){
            headerLin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFragmentActivityCreated() {
        initGoods(false);
    }

    private void initGoods(boolean isShowDialog) {
        if (isShowDialog) {
            showSweetDialogLoading("加载中...");
        }
        // Every full load starts at page 1, so initView replaces the list instead of appending.
        page = 1;
        getGoods(sort);
    }

    private void getGoods(String sort) {
        // Sort is passed as a parameter, while page and the category id come from fields read when
        // the request is built.
        BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsByCategoryId(page, bynCategoryModel.getId(), sort, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, BynBaseModel bynBaseModel) {
                // The data string is JSON for one BynGoodsDataV3 object.
                initView(bynBaseModel.data);
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
                if (page > 1) page--;
            }

            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {
                dismissInitSweetAlertDialog();
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initView(String data) {
        bynGoodsData = gson.fromJson(data, type);
        // A missing body or data list becomes an empty list, so the adapter is never given null.
        if (bynGoodsData == null || bynGoodsData.getData() == null) {
            goods = new ArrayList<>();
        } else {
            goods = bynGoodsData.getData();
        }

        // The first reply creates the goods adapter and wraps it with the header view. The same
        // adapter is reused for every later reply.
        if (goodsListAdapter == null) {
            goodsListAdapter = new GoodsListAdapter(getContext(), goods, goodsCallback);
            SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(goodsListAdapter);
            smartRecyclerAdapter.setHeaderView(initHeaderView());
            recyclerView.setAdapter(smartRecyclerAdapter);
        } else {
            // A load-more reply appends each item. An empty page changes nothing, and no redraw
            // happens.
            if (page > 1) {
                if (goods != null && goods.size() > 0) {
                    for (BynGoodsModelV3 bynGoodsModel : goods) {
                        goodsListAdapter.addItem(bynGoodsModel);
                    }
                    goodsListAdapter.notifyDataSetChanged();
                }
            } else {
                // Page 1 replaces the whole model list, including when the reply had no items.
                goodsListAdapter.setModels(goods);
                goodsListAdapter.notifyDataSetChanged();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private View initHeaderView() {
        // The header is inflated once, and its filter view and grid are kept in fields. Later
        // calls only refresh them.
        if (headerView == null) {
            headerView = LinearLayout.inflate(getContext(), R.layout.category_banner_view, null);
            headerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

            goodsFilterView = headerView.findViewById(R.id.goodsFilterView);
            categoryRecyclerView = headerView.findViewById(R.id.categoryRecyclerView);
        }

        // The in-list filter shows the current sort tag.
        switchSortTag(sort, false);

        if (bynCategoryModel != null && bynCategoryModel.getChildren() != null && bynCategoryModel.getChildren().size() > 0) {

            // Up to 5 subcategories fit one row 82 dp high. For example, 7 give rows = 2, a height
            // of 164 dp and a grid of 2 rows by 5 columns paged sideways.
            if (bynCategoryModel.getChildren().size() <= 5) {
                rows = 1;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip2px(getContext(), 82));
                categoryRecyclerView.setLayoutParams(layoutParams);
            } else {
                rows = 2;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip2px(getContext(), 82 * rows));
                categoryRecyclerView.setLayoutParams(layoutParams);
            }

            // The grid layout manager is created once with the rows value chosen on that first
            // call. Later calls only swap the adapter's models.
            if (categoryGridAdapter == null) {
                PagerGridLayoutManager pagerGridLayoutManager = new PagerGridLayoutManager(rows, 5, PagerGridLayoutManager.HORIZONTAL);
                categoryGridAdapter = new CategoryGridAdapter(getContext(), bynCategoryModel.getChildren(), categoryCallback);
                categoryRecyclerView.setLayoutManager(pagerGridLayoutManager);
                categoryRecyclerView.setAdapter(categoryGridAdapter);
            } else {
                categoryGridAdapter.setModels(bynCategoryModel.getChildren());
                categoryGridAdapter.notifyDataSetChanged();
            }
        }
        // Runs even when the category has no children, so the filter in the header is always
        // hooked up.
        initGoodsFilterView();
        return headerView;
    }

    private void initGoodsFilterView() {
        goodsFilterView.initGoodsFilter(goodsFilterCallback);
    }

    public void switchSortTag(String sortTag, boolean isLoad) {
        // Either view may still be null: the in-list filter exists only after the header is built.
        // The in-list filter is never told to load.
        if (goodsFilterView != null) {
            goodsFilterView.switchSortTag(sortTag, false);
        }

        if (goodsFilterFragment != null) {
            goodsFilterFragment.switchSortTag(sortTag, isLoad);
        }

    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    /**
     * Estimates vertical scroll as the first visible row's index times that row's height, minus
     * the row's top. Every earlier row is assumed to be as tall as it. For example, index 2,
     * height 300 and top -120 give 600 + 120 = 720. itemHeight is the height of a headerLin child
     * inside that row, or 0 if it has none.
     */
    private int getScrollYDistance() {
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            if (layoutManager != null) {

                //获取第一个可见view
                position = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleItemView = layoutManager.findViewByPosition(position);
                if(firstVisibleItemView != null){
                    //获取itemView的高度
                    titleHeight = firstVisibleItemView.getHeight();
                    LinearLayout linearLayout = null;
                    if((linearLayout = firstVisibleItemView.findViewById(R.id.headerLin)) != null){
                        itemHeight = linearLayout.getHeight();
                    }else {
                        itemHeight = 0;
                    }

                    //计算position之前(即已经在列表中目前划过去)的所有item的高度
                    int itemTop = position * titleHeight;
                    //计算手动滑动了多少，其实也就是第一个可见view超出屏幕的高度
                    int itemBottom = firstVisibleItemView.getTop();

                    //最后返回recyclerView的滑动距离
                    return ( itemTop-itemBottom );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns 0 when there is no layout manager, no view at the first position or an
        // exception. This hides the back-to-top button.
        return 0;
    }

    /**
     * The filter type handed to the fixed filter fragment. A subclass can override this protected
     * method to return another type.
     */
    protected int getFilterType(){
        return 0;
    };

    @Override
    public int setFragmentContentView() {
        return R.layout.home_category_fragment;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

}
