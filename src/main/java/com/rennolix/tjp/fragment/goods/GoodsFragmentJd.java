/*
 * Shows a JD goods detail on top of BaseGoodsFragment and keeps a JD-specific detail model next to
 * the base model. initChannelGoodsDetail reads that model from argument "1" and prepares a
 * vertical layout manager for the image list. The recommendations get an empty item list, the web
 * info section is always hidden, and the product images appear in a RecyclerView instead. Buying
 * and sharing both need a stored token. Buying fetches the detail again before it opens
 * TransformActivity, and sharing hands the held models to ShareGoodsActivity.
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
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsDetailModelV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynJDGoodsDetailModelV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.goods.v3.BynJdGoodsUtilsV3;
import com.rennolix.tjp.utils.TjpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GoodsFragmentJd extends BaseGoodsFragment {

    private BynJDGoodsDetailModelV3 bynJDGoodsDetailModel;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void initChannelGoodsDetail(Bundle data) {
        super.initChannelGoodsDetail(data);
        // Key "1" must hold a BynJDGoodsDetailModelV3, because initImageGoodsInfo and shareGoods
        // both read this field.
        bynJDGoodsDetailModel = (BynJDGoodsDetailModelV3) data.getSerializable("1");
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);//竖直 方向
    }

    @Override
    protected void getRecommendGoods() {
        // No recommendation request is made here. The base view instead receives a data object
        // whose items are null.
        BynGoodsData bynGoodsData = new BynGoodsData();
        bynGoodsData.setItems(null);
        initViewRecommend(gson.toJson(bynGoodsData));
    }

    @Override
    protected void initViewRecommend(String data) {
        super.initViewRecommend(data);
    }

    @Override
    protected void initGoodsWebInfo(int visibility) {
        // Whatever visibility the caller asks for, the base method is always told GONE.
        super.initGoodsWebInfo(View.GONE);
    }

    @Override
    protected void initImageGoodsInfo(int num) {
        super.initImageGoodsInfo(num);

        List<String> goodsInfoImages = new ArrayList<>();
        // The list prefers the model's images and falls back to the cover alone. For example,
        // cover a with images [b, c] shows b and c, and cover a with no images shows only a. With
        // neither, the recycler is hidden.
        if (!TextUtils.isEmpty(bynJDGoodsDetailModel.getCover_image())) {
            goodsInfoImages.add(bynJDGoodsDetailModel.getCover_image());
        }
        if (bynJDGoodsDetailModel.getImages() != null && bynJDGoodsDetailModel.getImages().size() > 0) {
            goodsInfoImages.clear();
            // From here on the model's own images list is shown, not a copy. The clear call only
            // empties the local list that held the cover.
            goodsInfoImages = bynJDGoodsDetailModel.getImages();
        }

        try {
            if (goodsInfoImages != null && goodsInfoImages.size() > 0) {
                goodsWebLin.setVisibility(View.VISIBLE);
                goodsWebRecyclerView.setVisibility(View.VISIBLE);
                goodsWebRecyclerView.setLayoutManager(linearLayoutManager);
                // requireNonNull throws when the fragment has no context. The catch then shows the
                // message and hides the whole image section.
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
        BynJdGoodsUtilsV3.getInstance(getContext()).getGoodsDetailById(bynGoodsDetailModel.getItem_id(), bynGoodsDetailModel.getPlatform_id(), "", new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String message) {

            }

            @Override
            public void onSuccessCallback(String message, BynBaseModel bynBaseModel) {
                // The same reply is parsed twice, once into the shared detail model and once into
                // the JD model, so both fields hold the fresh data that is passed on.
                bynGoodsDetailModel = gson.fromJson(bynBaseModel.data, BynGoodsDetailModelV3.class);
                bynJDGoodsDetailModel = gson.fromJson(bynBaseModel.data, BynJDGoodsDetailModelV3.class);
                Map<String, Object> data = new HashMap<>();
                data.put("0", bynGoodsDetailModel);
                data.put("1", bynJDGoodsDetailModel);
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
        // The base share step runs before the token check, so it runs even when no token is
        // stored.
        super.shareGoods();
        if (TjpUtils.isEmptyBynToken(getContext())) {
            jumpActivity(getLoginActivity());
            return;
        }
        Map<String, Object> data = new HashMap<>();
        // These are the models from the last initialisation or buy reply; they are not fetched
        // again here.
        data.put("0", bynGoodsDetailModel);
        data.put("1", bynJDGoodsDetailModel);
        jumpActivity(ShareGoodsActivity.class, false, data);
    }
}
