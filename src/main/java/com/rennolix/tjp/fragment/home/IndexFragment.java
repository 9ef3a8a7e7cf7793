/*
 * Runs the home screen: a two-column goods grid under a header of index sections, reloaded by
 * pull-to-refresh and extended by load-more. initGoods resets the page and asks for the index home
 * data. On success that data is stored in indexData and one page of hot goods is requested, and
 * the goods reply goes to initView. initView builds the adapter and header on the first reply;
 * after that it either appends a page or replaces the grid and redraws the header sections from
 * indexData. Header clicks arrive in indexViewItemCallback, which keeps the target in the shared
 * map so a login result can replay the jump.
 */
package com.rennolix.tjp.fragment.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.GoodsInfoActivity;
import com.rennolix.tjp.activity.GoodsListByFlashSalesActivity;
import com.rennolix.tjp.activity.index.TargetActivity;
import com.rennolix.tjp.adapter.goods.GoodsGridAdapter;
import com.rennolix.tjp.adapter.goods.GridDividerItemHeaderDecoration;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsDataV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.rennolix.tjp.biyingniao.model.index.IndexData;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.index.BynIndexUtils;
import com.rennolix.tjp.biyingniao.utils.index.v3.BynIndexUtilsV3;
import com.rennolix.tjp.utils.TjpUtils;
import com.rennolix.tjp.view.index.IndexBannerView;
import com.rennolix.tjp.view.index.IndexChannelsView;
import com.rennolix.tjp.view.index.IndexFlashSalesView;
import com.rennolix.tjp.view.index.IndexMiddlesView;
import com.rennolix.tjp.view.index.IndexViewCallback;
import com.rennolix.tjp.view.index.IndexZonesView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class IndexFragment extends BaseProjectFragment implements View.OnClickListener, IndexViewCallback {
    private DisplayMetrics               localDisplayMetrics;
    private float                        screenWidth;
    private float                        screenHeight;
    private FragmentManager              fragmentManager;
    private FragmentTransaction          fragmentTransaction;
    private TwinklingRefreshLayout       twinklingRefreshLayout;   //刷新控件
    private RecyclerView                 recyclerView;             //视图控件
    private GridLayoutManager            gridLayoutManager;        //表格布局管理器
    private ImageButton                  topBtn;                   //回到顶部
    /**
     * Gson target type used by getGoods to decode the hot-goods reply body.
     */
    private Type                         type                    = new TypeToken<BynGoodsDataV3>(){}.getType();
    /**
     * Reassigned to the list from each goods reply, so after a load-more it holds only that page's
     * items, not the whole grid.
     */
    private List<BynGoodsModelV3>         goods;
    /**
     * One-based page index for hot goods: initGoods resets it to 1, load-more raises it, and a
     * failed goods request lowers it again.
     */
    private int                          page                    = 1;
    private GoodsGridAdapter             goodsGridAdapter;
    /**
     * Scratch values written by getScrollYDistance on every scroll event.
     */
    private int                          titleHeight             = 0;
    private int                          itemHeight              = 0;
    private int                          position;
    private String                       sort                    = "";
    /**
     * Shared with onActivityResult: it keeps the last header target under keys "0", "1" and "2"
     * until the next header click overwrites them.
     */
    private Map<String, Object>          map                     = new HashMap<>();

    @Override
    protected boolean isTitleView() {
        return false;
    }

    /**
     * Inflated once by initHeaderView and then kept, so the section views below stay the same
     * instances across refreshes.
     */
    View                 headerView;                                      //用于表头的视图
    IndexBannerView      indexBannerView;                                 //顶部图片
    IndexZonesView       indexZonesView;                                  //广告区域
    IndexChannelsView    indexChannelsView;                               //导航区域
    IndexMiddlesView     indexMiddlesView;                                //中间图片区域
    IndexFlashSalesView  indexFlashSalesView;                             //特价商品区

    /**
     * Gson target type for the index home reply decoded in getIndexHome.
     */
    private Type         typeIndexData           = new TypeToken<IndexData>() {}.getType();
    /**
     * Last decoded index home data, read by every init*View method; a failed refresh leaves the
     * previous value in place.
     */
    private IndexData    indexData;

    @Override
    public int setFragmentContentView() {
        return R.layout.index_fragment;
    }

    @Override
    public void onFragmentCreate() {
        // Read once here; half of screenHeight is the scroll distance at which the back-to-top
        // button appears.
        localDisplayMetrics = getResources().getDisplayMetrics();
        screenWidth = localDisplayMetrics.widthPixels;
        screenHeight = localDisplayMetrics.heightPixels;
        fragmentManager = getChildFragmentManager();
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        twinklingRefreshLayout = view.findViewById(R.id.twinklingRefreshLayout);
        // Pull-down spinner for the refresh layout, tinted with the text_color_6 resource.
        ProgressLayout header = new ProgressLayout(getContext());
        header.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(header);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Two spans per row. GridLayoutManager extends LinearLayoutManager, which the cast in
        // getScrollYDistance depends on.
        gridLayoutManager = new GridLayoutManager(getContext(),2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridDividerItemHeaderDecoration(getContext()));
        topBtn = view.findViewById(R.id.topBtn);
    }

    @Override
    public void setFragmentListener() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Reloads from page 1 with no loading dialog. finishRefreshing runs as soon as
                // initGoods returns, not from a request callback.
                initGoods(false);
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page advances before the request is sent, and getGoods reads it then. A
                // failed request puts it back.
                page++;
                getGoods();
                // As with refresh, the footer is closed right after the request is started rather
                // than when its reply arrives.
                refreshLayout.finishLoadmore();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * Callback method to be invoked when the RecyclerView has been scrolled. This will be
             * called after the scroll has completed.
             * <p>
             * This callback will also be called if visible item range changes after a layout
             * calculation. In that case, dx and dy will be 0.
             *
             * @param recyclerView The RecyclerView which scrolled.
             * @param dx           The amount of horizontal scroll.
             * @param dy           The amount of vertical scroll.
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast binds before the division, so a 1920-pixel screen gives a threshold of
                // 960; an estimated offset of 1300 shows the button and 500 hides it.
                if (getScrollYDistance() >= (int) screenHeight / 2) {
                    topBtn.setVisibility(View.VISIBLE);
                } else {
                    topBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        topBtn.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // Jumps without smooth scrolling; the layout pass that follows fires onScrolled
                // again, which hides the button once the estimate falls below the threshold.
                recyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        // First load of the page, again without a dialog.
        initGoods(false);
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    public void switchSortTag(String sortTag,boolean sortValue) {
    }

    private void initGoods(final boolean isShowDialog) {
        if(isShowDialog) {
            showSweetDialogLoading("加载中...");
        }
        // The reset comes before the request, so the goods call that follows fetches page 1 and
        // initView takes its replace branch.
        page = 1;
        getIndexHome();
    }

    private void getIndexHome() {
        BynIndexUtils.getInstance(getContext()).getIndexHome(new BynHttpCallback() {
            /**
             * 请求接口成功回调
             * @param msg                   成功回调消息
             * @param baseModel             成功实体类
             */
            @Override
            public void onSuccessCallback(String msg, BynBaseModel baseModel) {
                // A page that has left, as on recreation, drops the reply to its own request.
                if (!isAdded()) return;
                // indexData is replaced before getGoods runs, so initView redraws the header
                // sections from the new data.
                indexData = gson.fromJson(baseModel.data, typeIndexData);
                getGoods();
            }

            /**
             * 请求接口失败回调
             * @param status                失败状态码
             * @param msg                   失败回调消息
             */
            @Override
            public void onFailureCallback(int status, String msg) {
                // On failure the goods are not requested: the grid keeps its contents and
                // indexData keeps its old value.
                showToast(msg);
            }

            @Override
            public void onSuccessCallback(String msg) {}

            /**
             * 认证信息失败回调
             */
            @Override
            public void onAuthorizationFailureCallback() {
            }

            /**
             * 请求结束回调
             */
            @Override
            public void onComplete() {
            }
        });
    }

    private void getGoods() {
        // getGoods reads page at the moment of the call; its reply, decoded, goes straight to
        // initView.
        BynIndexUtilsV3.getInstance(getContext()).getIndexHotGoods(page, new BynHttpCallback() {
            /**
             * 请求接口成功回调
             * @param msg                   成功回调消息
             * @param baseModel             成功实体类
             */
            @Override
            public void onSuccessCallback(String msg, BynBaseModel baseModel) {
                // The goods page; the header data stays in the indexData field.
                BynGoodsDataV3 goodsData = gson.fromJson(baseModel.data,type);
                initView(goodsData);
            }

            /**
             * 请求接口失败回调
             * @param status                失败状态码
             * @param msg                   失败回调消息
             */
            @Override
            public void onFailureCallback(int status, String msg) {
                showToast(msg);
                // The guard keeps page at 1 when a first-page request fails, so a failed refresh
                // never drives it to 0.
                if (page > 1) page--;
            }

            @Override
            public void onSuccessCallback(String msg) {}

            /**
             * 认证信息失败回调
             */
            @Override
            public void onAuthorizationFailureCallback() {
            }

            /**
             * 请求结束回调
             */
            @Override
            public void onComplete() {
            }
        });
    }

    private void initView(BynGoodsDataV3 goodsData) {
        // A null reply or a null list counts as empty: on page 1 this clears the grid, and on a
        // later page nothing is appended.
        if (goodsData == null || goodsData.getData() == null) {
            goods = new ArrayList<>();
        } else {
            goods = goodsData.getData();
        }
        // A null adapter marks the first reply. The adapter is built once and wrapped so the
        // header sits above the goods, and that header is drawn from the indexData already set by
        // getIndexHome.
        if(goodsGridAdapter == null) {
            goodsGridAdapter = new GoodsGridAdapter(getContext(), goods,goodsCallback);
            SmartRecyclerAdapter smartAdapter = new SmartRecyclerAdapter(goodsGridAdapter);
            smartAdapter.setHeaderView(initHeaderView());
            recyclerView.setAdapter(smartAdapter);
        } else {
            // Any page above 1 is a load-more reply, and its items go after the existing ones.
            if(page > 1) {
                if (goods != null && goods.size() > 0) {
                    for (BynGoodsModelV3 goodsModel : goods) {
                        goodsGridAdapter.addItem(goodsModel);
                    }
                    // One notification after the whole batch instead of one per item.
                    goodsGridAdapter.notifyDataSetChanged();
                }
            } else {
                // A page-1 reply after the first one is a refresh: the grid is replaced and every
                // section is redrawn, since indexData may have changed. On the first reply the
                // sections were drawn inside initHeaderView.
                goodsGridAdapter.setModels(goods);
                goodsGridAdapter.notifyDataSetChanged();
                initBannerView();
                initZonesView();
                initChannelsView();
                initMiddlesView();
                initFlashSalesView();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private View initHeaderView() {
        if(headerView == null) {
            headerView = LinearLayout.inflate(getContext(), R.layout.index_header_view, null);
            // FrameLayout params make the header fill the width while keeping its own height.
            headerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            indexBannerView = headerView.findViewById(R.id.indexBannerView);
            indexZonesView = headerView.findViewById(R.id.indexZonesView);
            indexChannelsView = headerView.findViewById(R.id.indexChannelsView);
            indexMiddlesView = headerView.findViewById(R.id.indexMiddlesView);
            indexFlashSalesView = headerView.findViewById(R.id.indexFlashSalesView);
            // The flash-sales view is not given this callback; its clicks go through setCallback
            // in initFlashSalesView.
            indexBannerView.setIndexViewCallback(this);
            indexZonesView.setIndexViewCallback(this);
            indexChannelsView.setIndexViewCallback(this);
            indexMiddlesView.setIndexViewCallback(this);
            initBannerView();
            initZonesView();
            initChannelsView();
            initMiddlesView();
            initFlashSalesView();
        }
        return headerView;
    }

    private void initBannerView() {
        // Every section follows the same rule: shown only when its list is non-null and non-empty,
        // otherwise GONE so it takes no space. That visibility also decides whether the banner and
        // middles views receive onResume and onPause.
        if(indexData != null && indexData.getBanners() != null && indexData.getBanners().size() > 0) {
            indexBannerView.setVisibility(View.VISIBLE);
            indexBannerView.initBanner(indexData.getBanners());
        } else {
            indexBannerView.setVisibility(View.GONE);
        }
    }

    private void onResumeBannerView() {
        // The null check covers a resume that comes before the first goods reply has inflated the
        // header.
        if(indexBannerView != null && indexBannerView.getVisibility() == View.VISIBLE) {
            indexBannerView.onResume();
        }
    }

    private void onPauseBannerView() {
        if(indexBannerView != null && indexBannerView.getVisibility() == View.VISIBLE) {
            indexBannerView.onPause();
        }
    }

    private void initZonesView() {
        if(indexData != null && indexData.getZones() != null && indexData.getZones().size() > 0) {
            indexZonesView.setVisibility(View.VISIBLE);
            indexZonesView.initZones(indexData.getZones());
        } else {
            indexZonesView.setVisibility(View.GONE);
        }
    }

    private void initChannelsView() {
        if(indexData != null && indexData.getChannels() != null && indexData.getChannels().size() > 0) {
            indexChannelsView.setVisibility(View.VISIBLE);
            indexChannelsView.initChannels(indexData.getChannels());
        } else {
            indexChannelsView.setVisibility(View.GONE);
        }
    }

    private void initMiddlesView() {
        if(indexData != null && indexData.getMiddles() != null && indexData.getMiddles().size() > 0) {
            indexMiddlesView.setVisibility(View.VISIBLE);
            indexMiddlesView.initMiddles(indexData.getMiddles());
        } else {
            indexMiddlesView.setVisibility(View.GONE);
        }
    }

    private void onResumeMiddlesView() {
        // Same gating as the banner: a hidden or not yet inflated middles view gets no resume
        // call.
        if(indexMiddlesView != null && indexMiddlesView.getVisibility() == View.VISIBLE) {
            indexMiddlesView.onResume();
        }
    }

    private void onPauseMiddlesView() {
        if(indexMiddlesView != null && indexMiddlesView.getVisibility() == View.VISIBLE) {
            indexMiddlesView.onPause();
        }
    }

    private void initFlashSalesView() {
        if(indexData != null && indexData.getFlash_sales() != null && indexData.getFlash_sales().size() > 0) {
            indexFlashSalesView.setVisibility(View.VISIBLE);
            indexFlashSalesView.initFlashSales(indexData.getFlash_sales());
        } else {
            indexFlashSalesView.setVisibility(View.GONE);
        }
        // The callback is set on every call, to the same field object each time.
        indexFlashSalesView.setCallback(indexFlashSalesViewCallback);
    }

    /**
     * 更多与活动监听
     */
    private IndexFlashSalesView.ConnectCallback          indexFlashSalesViewCallback       = new IndexFlashSalesView.ConnectCallback() {
        /**
         * 商品点击监听
         */
        @Override
        public void itemCallback() {
            // The flash-sales "more" action opens the flash-sales goods list with no extras.
            jumpActivity(GoodsListByFlashSalesActivity.class);
        }
    };

    private GoodsGridAdapter.ConnectCallback goodsCallback = new GoodsGridAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynGoodsModelV3 goodsModel) {
            // A fresh local map rather than the field, so a goods click leaves a header target
            // that is waiting for login untouched.
            Map<String,Object> map = new HashMap<>();
            map.put("0",goodsModel.getPlatform_id());
            map.put("1",goodsModel.getItem_id());
            map.put("2",goodsModel.getActivity_id());
            jumpActivity(GoodsInfoActivity.class,false,map);
        }
    };

    private int getScrollYDistance() {
        try {
            // The cast works because the grid manager is a LinearLayoutManager. Any exception is
            // printed and the method falls back to 0.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                position = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleChildView = layoutManager.findViewByPosition(position);
                if (firstVisibleChildView != null) {
                    titleHeight = firstVisibleChildView.getHeight();
                    itemHeight = 0;
                    // The estimate assumes every item above has the height of the first visible
                    // one: position 3, height 400 and top -100 give 3 × 400 + 100 = 1300 pixels.
                    return (position * titleHeight) - firstVisibleChildView.getTop();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onResume() {
        // Sections that animate are resumed before the base class runs its own onResume.
        onResumeBannerView();
        onResumeMiddlesView();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Sections are paused before the base class runs its own onPause.
        onPauseBannerView();
        onPauseMiddlesView();
        super.onPause();
    }

    /**
     * Both post callbacks have empty bodies, so the fragment does nothing on them.
     */
    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    /**
     * The target goes into the field map rather than a local, so onActivityResult can open the
     * same target after login. Keys "0", "1" and "2" carry type, value and title by position.
     */
    @Override
    public void indexViewItemCallback(int id,String title,int needLogin,int type,Object value) {
        map.put("0",type);
        map.put("1",value);
        map.put("2",title);
        // needLogin 1 marks a target that needs a login token. Without one, the login screen opens
        // with request code 1000 and the jump waits for its result.
        if(needLogin == 1 && TjpUtils.isEmptyBynToken(getContext())) {
            onStartActivityForResult(1000,getLoginActivity());
            return;
        }
        // Either no login is needed or a token exists, so the jump happens at once with the stored
        // target.
        jumpActivity(TargetActivity.class, false, map);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 1000 is the request code used by indexViewItemCallback when it opens the login screen.
        if (requestCode == 1000) {//登录回调
            if(resultCode == Activity.RESULT_OK) {
                // Only a successful login replays the stored target. A cancelled login drops the
                // jump, but map keeps the target until the next header click.
                if (map != null) {
                    jumpActivity(TargetActivity.class, false, map);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Empty body; the fragment's own click handling does nothing.
     */
    @Override
    public void onClick(View v) {

    }
}
