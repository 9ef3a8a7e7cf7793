/*
 * Shows one goods item as a card (cover image, title, discounted price, struck-through original
 * price and coupon badge). The info button starts GoodsInfoActivity with a map keyed "0" for the
 * platform id, "1" for the item id and "2" for the activity id. The model comes from argument "0"
 * and can later be replaced through post(Object), which redraws the card. Subclasses change only
 * getPlatformId, so the same card serves each mall.
 */
package com.rennolix.tjp.fragment.search.ai;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.GoodsInfoActivity;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.goods.v2.BynGoodsModel;
import com.rennolix.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;

import java.util.HashMap;
import java.util.Map;

/**
 * The goods found from the clipboard (argument "0", BynGoodsModel) in the AiSearchActivity
 * dialog; "查看详情" opens its detail and closes the dialog.
 */
public class AiSearchFragmentTaoBao extends BaseProjectFragment {

    /**
     * Set from the arguments and overwritten by post(Object); initView and the click handler both
     * read whichever model was set last.
     */
    private BynGoodsModel bynGoodsModel;
    private SimpleDraweeView itemImg;
    private TextView title, price, originalPrice, coupon;

    /**
     * The v3 platform id that GoodsInfoActivity expects for this mall.
     */
    protected int getPlatformId() {
        return BynTaoBaoGoodsUtilsV3.MALL_ID;
    }

    @Override
    public void onFragmentCreate() {
        // The "0" argument must hold a BynGoodsModel, because initView reads its getters without a
        // null check.
        bynGoodsModel = (BynGoodsModel) getArguments().getSerializable("0");
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.ai_search_fragment;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        itemImg = view.findViewById(R.id.itemImg);
        title = view.findViewById(R.id.title);
        price = view.findViewById(R.id.price);
        originalPrice = view.findViewById(R.id.originalPrice);
        coupon = view.findViewById(R.id.coupon);
    }

    @Override
    public void setFragmentListener() {
        getRoot_view().findViewById(R.id.infoBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                // getPlatformId is virtual, so a subclass such as AiSearchFragmentJd sends its own
                // mall id without overriding this listener.
                map.put("0", getPlatformId());
                map.put("1", bynGoodsModel.getItem_id());
                // A null activity id is sent as "", so key "2" always holds a String.
                map.put("2", bynGoodsModel.getActivity_id() == null ? "" : bynGoodsModel.getActivity_id());
                jumpActivity(GoodsInfoActivity.class, true, map);
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        initView();
    }

    /**
     * Needs the views from findFragmentViewById and a model. Each call overwrites every field of
     * the card, so post(Object) can reuse it for another goods.
     */
    @SuppressLint("SetTextI18n")
    private void initView() {
        itemImg.setImageURI(BynUtils.getHttpsUrl(bynGoodsModel.getCover_image()));
        title.setText(bynGoodsModel.getTitle());
        price.setText("¥" + bynGoodsModel.getDiscount_price());
        originalPrice.setText("¥" + bynGoodsModel.getPrice());
        // Sets the paint flags to exactly strike-through plus anti-alias, which replaces any other
        // flags the paint had.
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        coupon.setText(bynGoodsModel.getCoupon_money() + "元券");
        // The coupon text is always written, but the badge is hidden whenever
        // BynUtils.isCouponEmpty reports no coupon money.
        coupon.setVisibility(BynUtils.isCouponEmpty(bynGoodsModel.getCoupon_money()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void post() {
    }

    @Override
    public void post(Object object) {
        bynGoodsModel = (BynGoodsModel) object;
        initView();
    }
}
