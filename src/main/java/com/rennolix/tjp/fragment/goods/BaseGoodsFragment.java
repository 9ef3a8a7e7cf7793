/*
 * Lays out the goods detail body shared by the platform-specific subclasses. onFragmentCreate
 * reads the common detail model from argument "0" and findFragmentViewById binds the views.
 * onFragmentActivityCreated then fills them through initGoodsInfo, which ends by asking the
 * subclass for recommendations. Subclasses supply getRecommendGoods and buy, may override
 * shareGoods, and call back into initViewRecommend, initImageGoodsInfo and
 * initGoodsWebInfoShowHide. bynGoodsDetailModel and all view fields must be set before
 * initGoodsInfo runs, which the fragment's callback order ensures.
 */
package com.rennolix.tjp.fragment.goods;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.GoodsInfoActivity;
import com.rennolix.tjp.activity.ShareActivity;
import com.rennolix.tjp.adapter.goods.GoodsDetailAdapter;
import com.rennolix.tjp.adapter.goods.GoodsGridAdapter;
import com.rennolix.tjp.adapter.goods.GoodsListAdapter;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.goods.v2.BynGoodsData;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsDetailModelV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Goods detail body hosted by GoodsInfoActivity. Argument "0" is the common detail model, "1" the
 * platform's own model, read by the subclasses.
 */
public abstract class BaseGoodsFragment extends BaseProjectFragment {

    /**
     * Set once in onFragmentCreate. The arguments must hold a BynGoodsDetailModelV3 under "0",
     * because initGoodsInfo dereferences it without a check.
     */
    protected BynGoodsDetailModelV3 bynGoodsDetailModel;
    protected LinearLayout goodsWebLin;
    protected RecyclerView goodsWebRecyclerView;
    private SimpleDraweeView goodsImg;
    private TextView titleTv, platformTv, priceTv, originalPriceTv, couponTv, commissionTv, goodsWebBtn;
    private LinearLayout recommendLin;
    private RecyclerView recommendRecyclerView;

    /**
     * A detail image opens the share dialog for that image.
     */
    protected GoodsDetailAdapter.ConnectCallback goodsDetailCallback = new GoodsDetailAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, String url) {
            Map<String, Object> map = new HashMap<>();
            map.put("0", url);
            jumpActivity(ShareActivity.class, false, map);
        }
    };

    private GoodsListAdapter.ConnectCallback recommendCallback = new GoodsListAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynGoodsModelV3 goodsModel) {
            Map<String, Object> map = new HashMap<>();
            // Keys "0", "1" and "2" carry platform id, item id and activity id, and open the
            // recommended goods in a new GoodsInfoActivity.
            map.put("0", goodsModel.getPlatform_id());
            map.put("1", goodsModel.getItem_id());
            map.put("2", goodsModel.getActivity_id());
            jumpActivity(GoodsInfoActivity.class, false, map);
        }
    };

    protected void initChannelGoodsDetail(Bundle data) {
        // A missing "0" leaves the model null. A Serializable of another type throws
        // ClassCastException here.
        bynGoodsDetailModel = (BynGoodsDetailModelV3) data.getSerializable("0");
    }

    /**
     * Subclasses fetch the recommended goods and hand them to initViewRecommend as {"items":[...]}.
     */
    protected abstract void getRecommendGoods();

    protected void initViewRecommend(String json) {
        BynGoodsData bynGoodsData = gson.fromJson(json, BynGoodsData.class);
        // A null parse result or null items is treated like an empty list and hides the whole
        // recommend block.
        List<BynGoodsModelV3> items = bynGoodsData == null ? null : bynGoodsData.getItems();
        if (items == null || items.size() == 0) {
            recommendLin.setVisibility(View.GONE);
            return;
        }
        recommendLin.setVisibility(View.VISIBLE);
        // Items are shown in the two-column grid set up in findFragmentViewById.
        recommendRecyclerView.setAdapter(new GoodsGridAdapter(getContext(), items, recommendCallback));
    }

    protected void initGoodsWebInfo(int visibility) {
        goodsWebLin.setVisibility(visibility);
    }

    /**
     * Shows the common model's detail images; num is their count.
     */
    protected void initImageGoodsInfo(int num) {
        // With a count of 0, the block that initGoodsInfo just made visible is hidden again. For
        // example, null images gives 0, so goodsWebLin ends up GONE.
        if (num == 0) {
            goodsWebLin.setVisibility(View.GONE);
            return;
        }
        // The images are read from the model; num only decides the early return.
        goodsWebRecyclerView.setAdapter(new GoodsDetailAdapter(getContext(), bynGoodsDetailModel.getImages(), goodsDetailCallback));
        initGoodsWebInfoShowHide(goodsWebRecyclerView);
    }

    /**
     * The "商品详情" bar folds and unfolds the given list.
     */
    protected void initGoodsWebInfoShowHide(final RecyclerView recyclerView) {
        // The label starts with ▲ because the list starts out shown.
        goodsWebBtn.setText("商品详情 ▲");
        goodsWebBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than VISIBLE, including INVISIBLE, counts as hidden. A tap on a
                // shown list sets it to GONE with ▼; a tap on a hidden one shows it with ▲.
                boolean show = recyclerView.getVisibility() != View.VISIBLE;
                recyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
                goodsWebBtn.setText(show ? "商品详情 ▲" : "商品详情 ▼");
            }
        });
    }

    /**
     * Run by buyBtn, wired in setFragmentListener.
     */
    protected abstract void buy();

    /**
     * Hook run before a subclass opens the share screen.
     */
    protected void shareGoods() {
    }

    @SuppressLint("SetTextI18n")
    private void initGoodsInfo() {
        goodsImg.setImageURI(BynUtils.getHttpsUrl(bynGoodsDetailModel.getCover_image()));
        titleTv.setText(bynGoodsDetailModel.getTitle());
        platformTv.setText(GoodsListAdapter.getPlatformName(bynGoodsDetailModel.getPlatform_id()));
        // Prices are shown as the model gives them, while the commission goes through
        // BynUtils.changeF2Y first.
        priceTv.setText("¥" + bynGoodsDetailModel.getDiscount_price());
        originalPriceTv.setText("¥" + bynGoodsDetailModel.getPrice());
        // setFlags replaces the paint's flags with strike-through plus anti-aliasing rather than
        // adding to the existing ones.
        originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        couponTv.setText(bynGoodsDetailModel.getCoupon_money() + "元券");
        // The text is set even when the coupon is hidden, so BynUtils.isCouponEmpty alone decides
        // visibility.
        couponTv.setVisibility(BynUtils.isCouponEmpty(bynGoodsDetailModel.getCoupon_money()) ? View.GONE : View.VISIBLE);
        commissionTv.setText("预估返 ¥" + BynUtils.changeF2Y(bynGoodsDetailModel.getFl_commission_amount()));
        // The block is made visible first so that initImageGoodsInfo can hide it again when there
        // are no images. Reversing these two calls would always leave it shown.
        initGoodsWebInfo(View.VISIBLE);
        initImageGoodsInfo(bynGoodsDetailModel.getImages() == null ? 0 : bynGoodsDetailModel.getImages().size());
        getRecommendGoods();
    }

    @Override
    public void onFragmentCreate() {
        initChannelGoodsDetail(getArguments());
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.goods_fragment;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        goodsImg = view.findViewById(R.id.goodsImg);
        titleTv = view.findViewById(R.id.title);
        platformTv = view.findViewById(R.id.platform);
        priceTv = view.findViewById(R.id.price);
        originalPriceTv = view.findViewById(R.id.originalPrice);
        couponTv = view.findViewById(R.id.coupon);
        commissionTv = view.findViewById(R.id.commission);
        goodsWebLin = view.findViewById(R.id.goodsWebLin);
        goodsWebBtn = view.findViewById(R.id.goodsWebBtn);
        goodsWebRecyclerView = view.findViewById(R.id.goodsWebRecyclerView);
        goodsWebRecyclerView.setNestedScrollingEnabled(false);
        recommendLin = view.findViewById(R.id.recommendLin);
        recommendRecyclerView = view.findViewById(R.id.recommendRecyclerView);
        recommendRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recommendRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void setFragmentListener() {
        getRoot_view().findViewById(R.id.buyBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
        getRoot_view().findViewById(R.id.shareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareGoods does nothing unless a subclass overrides it.
                shareGoods();
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        initGoodsInfo();
    }

    @Override
    public void post() {
    }

    @Override
    public void post(Object object) {
    }
}
