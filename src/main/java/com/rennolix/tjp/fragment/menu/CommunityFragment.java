/*
 * Shows a paged goods list for one fixed material id and lets the user copy share text, copy a tkl
 * code or open detail and image pages. initGoods resets page to 1 and calls getGoods, while
 * load-more increments page and calls getGoods with the stored sort. Each success goes through
 * initBynGoods and initView, which creates the adapter once and then appends or replaces by page.
 * Three of the four item actions first fetch the goods detail in getGoodInfo, then branch on a
 * menu type: copy text built by refreshRecommendView, copy the tkl, or open GoodsImgActivity. The
 * buy action opens GoodsInfoActivity straight away, with no detail request.
 */
package com.rennolix.tjp.fragment.menu;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.GoodsImgActivity;
import com.rennolix.tjp.activity.GoodsInfoActivity;
import com.rennolix.tjp.adapter.community.CommunityAdapter;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsDataV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsDetailModelV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynTBGoodsDetailModelV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;
import com.rennolix.tjp.utils.TjpUtils;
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
 * 社区
 */
public class CommunityFragment extends BaseProjectFragment {

    // ==========================================================================
    // Fields
    // ==========================================================================
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView           recyclerView;
    /**
     * Created on the first successful reply and reused for every page after that.
     */
    private CommunityAdapter       communityAdapter;
    private int page = 1;
    /**
     * Gson target type for BynGoodsDataV3, reused by every call to initBynGoods.
     */
    private Type type = new TypeToken<BynGoodsDataV3>(){}.getType();
    /**
     * Items of the latest reply only; earlier pages are kept by the adapter.
     */
    private List<BynGoodsModelV3> goods;

    /**
     * Empty by default. getGoods stores whatever sort it is given, so load-more asks for the next
     * page with the same sort.
     */
    private String sort = "";

    /**
     * Kept as text and turned into an int with Integer.parseInt on every request. A non-numeric
     * value would throw NumberFormatException before any request is made.
     */
    private String searchValue = "13366";

    // ==========================================================================
    // Init
    // ==========================================================================

    @Override
    public int setFragmentContentView() {
        return R.layout.community_fragment;
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void findFragmentViewById(View             view,
                                     Bundle           savedInstanceState) {
        twinklingRefreshLayout = view.findViewById(R.id.twinklingRefreshLayout);

        ProgressLayout headerView = new ProgressLayout(getContext());
        // requireNonNull throws if the fragment has no context when its views are bound.
        headerView.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.text_color_6));


        twinklingRefreshLayout.setHeaderView(headerView);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getContext());
        recyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
    }

    @Override
    public void post(Object object) {

    }

    @Override
    public void post() {

    }

    @Override
    public void setFragmentListener() {
        // The title is set here, together with the listeners.
        setTitleView("社区");
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh goes through initGoods, so page is reset to 1 and the reply replaces the
                // list; no loading dialog is shown.
                initGoods(false);
                // Runs as soon as the request has been started, not when its callback fires.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // A failed load-more is undone in onFailureCallback below.
                page++;
                getGoods(sort);
                refreshLayout.finishLoadmore();
            }
        });

    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void onFragmentActivityCreated() {
        // First load when the host activity is created, with no loading dialog.
        initGoods(false);
    }

    /**
     * 加载商品
     */
    protected void initGoods(boolean isShowDialog) {
        if (isShowDialog){
            // Shown only when the caller asks for it.
            showSweetDialogLoading("加载中...");
        }
        // Page 1 makes initView replace the adapter's list instead of appending to it.
        page = 1;
        getGoods(sort);
    }

    /**
     * 根据物料获取商品
     * @param sort
     */
    private void getGoods(String sort){
        // Saved so a later load-more repeats the same sort.
        this.sort = sort;

        // Only the two-argument success callback changes the list. Every other outcome leaves the
        // list as it was; a failure is shown and puts back the page of a load-more.
        BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsByMaterialId(page, Integer.parseInt(searchValue), sort, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String json, BynBaseModel rspModel) {
                initView(rspModel.data);
            }

            @Override
            public void onSuccessCallback(String json) {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onFailureCallback(int code, String info) {
                showToast(info);
                // For a refresh page is 1 and stays 1, so page never goes below 1.
                if (page > 1) page--;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 解析商品数据
     * @param result
     * @return
     */
    protected List<BynGoodsModelV3> initBynGoods(String result){
        // The reply's data string is parsed into the wrapper type held in the type field.
        BynGoodsDataV3 bynGoodsData = gson.fromJson(result, type);
        // A null body or list becomes an empty list, so the append loop and the adapter never see
        // null.
        return bynGoodsData == null || bynGoodsData.getData() == null ? new ArrayList<>() : bynGoodsData.getData();
    }

    /**
     * 刷新商品
     * @param result
     */
    private void initView(String result){
        goods = initBynGoods(result);
        // The first reply builds the adapter from its list, whatever the page value.
        if (communityAdapter == null){
            communityAdapter = new CommunityAdapter(getContext(), goods, callback);
            recyclerView.setAdapter(communityAdapter);
        }else{
            // Unlike a refresh, a load-more keeps the old rows and adds the new ones after them.
            // An empty page adds nothing but still triggers the notify below.
            if (page > 1) {
                for (BynGoodsModelV3 goodsModel : goods) {
                    communityAdapter.addItem(goodsModel);
                }
            } else {
                communityAdapter.setModels(goods);
            }
            communityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取商品详情并按操作类型处理
     * @param menuType
     */
    private void getGoodInfo(BynGoodsModelV3 goodsModel, int menuType){
        // The loading dialog stays up until onComplete dismisses it.
        showSweetDialogLoading("获取中...");
        BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsDetailById(goodsModel.getItem_id(), goodsModel.getPlatform_id(), goodsModel.getActivity_id(), new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String json, BynBaseModel rspModel) {
                // The same data string is parsed twice. The TB model supplies every field the
                // actions read, and the general detail model is only forwarded to
                // GoodsImgActivity.
                BynTBGoodsDetailModelV3 tbGoodsDetailModel = gson.fromJson(rspModel.data, BynTBGoodsDetailModelV3.class);
                BynGoodsDetailModelV3 bynGoodsDetailModel = gson.fromJson(rspModel.data, BynGoodsDetailModelV3.class);

                // menuType 0 copies the built share text, 1 copies the tkl, and 2 opens the image
                // page. Any other value does nothing beyond the dialog handling.
                switch (menuType){
                    case 0:
                        StringBuilder recommend = refreshRecommendView(tbGoodsDetailModel);
                        //给粘贴板内容赋值
                        if (BynUtils.copyRecommend(getContext(), recommend.toString())) {
                            // The toast appears only when copyRecommend reports success.
                            showToast("复制成功");
                        }
                        break;
                    case 1:
                        if (BynUtils.copyRecommend(getContext(), tbGoodsDetailModel.getTkl())){
                            showToast("复制成功");
                        }
                        break;
                    case 2:
                        // Keys "0" to "4" carry item id, platform id, activity id, the image list
                        // and the full detail model, in that order.
                        Map<String, Object> map = new HashMap<>();
                        map.put("0", tbGoodsDetailModel.getItem_id());
                        map.put("1", tbGoodsDetailModel.getPlatform_id());
                        map.put("2", tbGoodsDetailModel.getActivity_id());
                        map.put("3", tbGoodsDetailModel.getImages());
                        map.put("4", bynGoodsDetailModel);

                        jumpActivity(GoodsImgActivity.class, false, map);
                        break;
                }
            }

            @Override
            public void onSuccessCallback(String json) {

            }

            @Override
            public void onFailureCallback(int code, String info) {
                showToast(info);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {
                // Dismisses the dialog that was shown at the start of getGoodInfo.
                dismissInitSweetAlertDialog();
            }
        });
    }

    /**
     * 刷新推荐文字
     *
     * @param detailModel
     */
    public StringBuilder refreshRecommendView(BynTBGoodsDetailModelV3 detailModel) {
        // Builds the share text line by line: title, an optional list price, the final price and
        // the extra saving. After a dashed rule come the app link and invite code, then an
        // optional tkl block, another rule and the buy link.
        StringBuilder recommend = new StringBuilder();
        //拼接标题信息
        recommend.append(detailModel.getTitle());
        recommend.append("\n");

        //拼接在售价
        if (!BynUtils.isCouponEmpty(detailModel.getCoupon_money())) {
            recommend.append("【在售价】");
            recommend.append(detailModel.getPrice());
            recommend.append("元");
            recommend.append("\n");
        }

        //拼接到手价
        recommend.append("【到手价】");
        recommend.append(detailModel.getDiscount_price());
        recommend.append("元");
        recommend.append("\n");

        //拼接省赚
        recommend.append("【用");
        recommend.append(getString(R.string.app_name));
        recommend.append("再省】");
        // The commission amount is passed through BynUtils.changeF2Y before it is printed.
        recommend.append(BynUtils.changeF2Y(detailModel.getFl_commission_amount()));
        recommend.append("元");
        recommend.append("\n");

        recommend.append("--------------------");
        recommend.append("\n");

        //APP下载地址
        recommend.append("【下载APP】");
        recommend.append(TjpUtils.getAppUrl(getContext()));

        recommend.append("\n");

        //邀请码
        recommend.append("【邀请码】");
        recommend.append(TjpUtils.getRecommendCode(getContext()));

        recommend.append("\n");

        // assembleTkl is called twice, once to test and once to append. The rule and the tkl text
        // are added only when its result is non-empty.
        if (!TextUtils.isEmpty(BynUtils.assembleTkl(detailModel.getTkl()))){
            recommend.append("--------------------");
            recommend.append("\n");

            recommend.append(BynUtils.assembleTkl(detailModel.getTkl()));
        }
        // This newline and the rule after it are written whether or not the tkl block was added.
        recommend.append("\n");
        recommend.append("--------------------");
        recommend.append("\n");

        recommend.append("【商品链接】");
        // The link comes from getGoodsBuyUrl, which formats the string resource with the item's
        // id.
        recommend.append(getGoodsBuyUrl(detailModel));

        return recommend;
    }

    /**
     * 获取商品购买URL
     *
     * @return
     */
    public String getGoodsBuyUrl(BynTBGoodsDetailModelV3 detailModel) {
        // Arguments are passed in the order domain, yz_i, item id, the TaoBao mall id and the user id.
        // They must match the placeholder order in yz_goods_info_url.
        return String.format(getContext().getResources().getString(R.string.yz_goods_info_url),
                getContext().getResources().getString(R.string.yz_domain),
                getContext().getResources().getString(R.string.yz_i),
                detailModel.getItem_id(),
                BynTaoBaoGoodsUtilsV3.MALL_ID,
                getLoginUserId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the transparent status bar is set again each time the page
        // comes back.
        setSysTranslucentTitleColor(Color.TRANSPARENT, getRoot_view(), true);
    }

    // ==========================================================================
    // Custom Methods
    // ==========================================================================
    private CommunityAdapter.ConnectCallback callback = new CommunityAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int pos, BynGoodsModelV3 goodsModel) {
            // Tapping an item fetches the detail and then opens the image page (menu type 2).
            getGoodInfo(goodsModel, 2);
        }

        @Override
        public void itemCopyTkl(int pos, BynGoodsModelV3 goodsModel) {
            //获取淘口令粘贴
            getGoodInfo(goodsModel, 1);
        }

        @Override
        public void itemBuyCallback(int pos, BynGoodsModelV3 goodsModel) {
            //跳转详情
            Map<String, Object> map = new HashMap<>();
            map.put("0", goodsModel.getPlatform_id());
            map.put("1", goodsModel.getItem_id());
            map.put("2", goodsModel.getActivity_id());
            jumpActivity(GoodsInfoActivity.class, false, map);
        }

        @Override
        public void itemCopyInfo(int pos, BynGoodsModelV3 goodsModel, String content) {
            //获取商品信息粘贴
            getGoodInfo(goodsModel, 0);
        }

    };
}
