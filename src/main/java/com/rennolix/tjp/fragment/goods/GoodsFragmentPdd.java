/*
 * Shows a PDD goods detail on top of BaseGoodsFragment and keeps a PDD-specific detail model next
 * to the base model. That model comes from argument "1" in initChannelGoodsDetail, together with a
 * vertical layout manager for the image list. The recommendations get an empty item list, and the
 * web info section is always hidden in favour of an image RecyclerView. Buying fetches the detail
 * again and opens TransformActivity, while sharing opens ShareGoodsActivity with the held models.
 * Both need a stored token and otherwise go to login.
 */
package com.rennolix.tjp.fragment.goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import com.rennolix.tjp.activity.ShareGoodsActivity;
import com.rennolix.tjp.activity.TransformActivity;
import com.rennolix.tjp.adapter.goods.GoodsDetailAdapter;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.goods.v2.BynGoodsData;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynPDDGoodsDetailModelV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.goods.v3.BynPddGoodsUtilsV3;
import com.rennolix.tjp.utils.TjpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GoodsFragmentPdd extends BaseGoodsFragment {

    private BynPDDGoodsDetailModelV3 bynPDDGoodsDetailModel;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void initChannelGoodsDetail(Bundle data) {
        super.initChannelGoodsDetail(data);
        // Key "1" must hold a BynPDDGoodsDetailModelV3, because initImageGoodsInfo and shareGoods
        // read this field.
        bynPDDGoodsDetailModel = (BynPDDGoodsDetailModelV3) data.getSerializable("1");
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);//竖直 方向
    }

    @Override
    protected void getRecommendGoods() {
        // Skips any recommendation request by giving the base view a data object whose items are
        // null.
        BynGoodsData bynGoodsData = new BynGoodsData();
        bynGoodsData.setItems(null);
        initViewRecommend(gson.toJson(bynGoodsData));
    }

    @Override
    protected void initGoodsWebInfo(int visibility) {
        // The requested visibility is ignored, and the base method always receives GONE.
        super.initGoodsWebInfo(View.GONE);
    }

    @Override
    protected void initImageGoodsInfo(int num) {
        List<String> goodsInfoImages = new ArrayList<>();
        // The cover image is only a fallback. A non-empty images list replaces it below, so cover
        // a with images [b, c] shows b and c.
        if (!TextUtils.isEmpty(bynPDDGoodsDetailModel.getCover_image())) {
            goodsInfoImages.add(bynPDDGoodsDetailModel.getCover_image());
        }
        if (bynPDDGoodsDetailModel.getImages() != null && bynPDDGoodsDetailModel.getImages().size() > 0) {
            goodsInfoImages.clear();
            // The model's list itself goes to the adapter. The clear call only empties the local
            // list that held the cover.
            goodsInfoImages = bynPDDGoodsDetailModel.getImages();
        }

        try {
            if (goodsInfoImages != null && goodsInfoImages.size() > 0) {
                goodsWebLin.setVisibility(View.VISIBLE);
                goodsWebRecyclerView.setVisibility(View.VISIBLE);
                goodsWebRecyclerView.setLayoutManager(linearLayoutManager);
                // With no context, requireNonNull throws, and the catch shows the message and
                // hides the image section.
                GoodsDetailAdapter goodsDetailAdapter = new GoodsDetailAdapter(Objects.requireNonNull(getContext()), goodsInfoImages, goodsDetailCallback);
                goodsWebRecyclerView.setAdapter(goodsDetailAdapter);
                initGoodsWebInfoShowHide(goodsWebRecyclerView);
            } else {
                goodsWebRecyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.getMessage());
            goodsWebLin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void buy() {
        if (TjpUtils.isEmptyBynToken(getContext())) {
            jumpActivity(getLoginActivity());
            return;
        }
        // The detail is fetched again before both models go to TransformActivity. A failure is
        // shown, and a rejected token leads to login.
        BynPddGoodsUtilsV3.getInstance(getContext()).getGoodsDetailById(bynGoodsDetailModel.getItem_id(), bynGoodsDetailModel.getPlatform_id(), "", new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String message) {

            }

            @Override
            public void onSuccessCallback(String message, BynBaseModel bynBaseModel) {
                // Both fields are parsed from the same reply into BynPDDGoodsDetailModelV3, so the
                // shared model and the PDD model start out with the same values.
                bynGoodsDetailModel = gson.fromJson(bynBaseModel.data, BynPDDGoodsDetailModelV3.class);
                bynPDDGoodsDetailModel = gson.fromJson(bynBaseModel.data, BynPDDGoodsDetailModelV3.class);
                Map<String, Object> data = new HashMap<>();
                data.put("0", bynGoodsDetailModel);
                data.put("1", bynPDDGoodsDetailModel);
                jumpActivity(TransformActivity.class, false, data);
            }

            @Override
            public void onFailureCallback(int code, String message) {
                showToast(message);
            }

            @Override
            public void onAuthorizationFailureCallback() {
                jumpActivity(getLoginActivity());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void shareGoods() {
        // The base share step runs first, even when the token check below then sends the user to
        // login.
        super.shareGoods();
        if (TjpUtils.isEmptyBynToken(getContext())) {
            jumpActivity(getLoginActivity());
            return;
        }
        Map<String, Object> data = new HashMap<>();
        // Passes the models as they were last set, either from the arguments or from the last buy
        // reply.
        data.put("0", bynGoodsDetailModel);
        data.put("1", bynPDDGoodsDetailModel);
        jumpActivity(ShareGoodsActivity.class, false, data);
    }
}
