/*
 * Asks BynTaoBaoUtilsV3.promoteUrl for the item's promotion link and hands the outcome to the base
 * sheet; only the model-bearing success callback and the failure callback act.
 */
package com.rennolix.tjp.fragment.transform;

import com.google.gson.JsonObject;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.taobao.v3.BynTaoBaoUtilsV3;

/**
 * Taobao buy sheet: the promotion link comes from the goods API's promote request.
 */
public class TransformFragmentTb extends BaseTransformFragment {

    @Override
    protected void transform() {
        BynTaoBaoUtilsV3.getInstance(getContext()).promoteUrl(goodsModel.getItem_id(), new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String result, BynBaseModel model) {
                // The reply's data must be a JSON object with a string "click_url"; that value
                // becomes the link.
                onTransformed(gson.fromJson(model.data, JsonObject.class).get("click_url").getAsString());
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                // The server message is shown as a toast and link stays unset.
                onTransformFailed(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccessCallback(String result) {
            }
        });
    }
}
