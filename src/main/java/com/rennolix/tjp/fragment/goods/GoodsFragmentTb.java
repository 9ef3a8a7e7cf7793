/*
 * TaoBao goods detail screen: it reads a TaoBao-only detail model from the arguments next to the
 * base detail model that the base class loads, and fetches similar goods as recommendations. The
 * V3 similar result is repacked into the older BynGoodsData JSON shape that initViewRecommend
 * takes. Buying and sharing send both models to the next screen, but only when a token is present;
 * otherwise they open the login screen instead.
 */
package com.rennolix.tjp.fragment.goods;

import android.os.Bundle;

import com.rennolix.tjp.activity.ShareGoodsActivity;
import com.rennolix.tjp.activity.TransformActivity;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.goods.v2.BynGoodsData;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsDataV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynTBGoodsDetailModelV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;
import com.rennolix.tjp.utils.TjpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Goods detail for the TaoBao channel, with similar goods as recommendations.
 */
public class GoodsFragmentTb extends BaseGoodsFragment {

    private BynTBGoodsDetailModelV3 bynTBGoodsDetailModel;

    @Override
    protected void initChannelGoodsDetail(Bundle data) {
        super.initChannelGoodsDetail(data);
        // Key "1" is also the key getModels uses for this model, so the model goes out under the
        // key it came in with. The cast throws ClassCastException if another type is stored under
        // "1", and the field stays null if the key is absent.
        bynTBGoodsDetailModel = (BynTBGoodsDetailModelV3) data.getSerializable("1");
    }

    @Override
    protected void getRecommendGoods() {
        BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsSimilar(bynGoodsDetailModel.getItem_id(), 1, 10, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String message, BynBaseModel bynBaseModel) {
                // The V3 list is moved into a v2 BynGoodsData because initViewRecommend is given
                // JSON of that shape; a null parse leaves the items null.
                BynGoodsDataV3 similar = gson.fromJson(bynBaseModel.data, BynGoodsDataV3.class);
                BynGoodsData bynGoodsData = new BynGoodsData();
                bynGoodsData.setItems(similar == null ? null : similar.getData());
                initViewRecommend(gson.toJson(bynGoodsData));
            }

            @Override
            public void onSuccessCallback(String message) {
            }

            @Override
            public void onFailureCallback(int code, String message) {
                // On failure an empty BynGoodsData is still passed, so the recommend view is set
                // up with no items rather than left untouched.
                initViewRecommend(gson.toJson(new BynGoodsData()));
            }

            @Override
            public void onAuthorizationFailureCallback() {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Key "0" holds the base detail model and "1" the TaoBao detail model; TransformActivity and
     * ShareGoodsActivity get the same map.
     */
    private Map<String, Object> getModels() {
        Map<String, Object> data = new HashMap<>();
        data.put("0", bynGoodsDetailModel);
        data.put("1", bynTBGoodsDetailModel);
        return data;
    }

    @Override
    protected void buy() {
        if (TjpUtils.isEmptyBynToken(getContext())) {
            jumpActivity(getLoginActivity());
            return;
        }
        jumpActivity(TransformActivity.class, false, getModels());
    }

    @Override
    protected void shareGoods() {
        // super.shareGoods runs before the token check, so its work happens even when the user is
        // sent to login.
        super.shareGoods();
        if (TjpUtils.isEmptyBynToken(getContext())) {
            jumpActivity(getLoginActivity());
            return;
        }
        jumpActivity(ShareGoodsActivity.class, false, getModels());
    }
}
