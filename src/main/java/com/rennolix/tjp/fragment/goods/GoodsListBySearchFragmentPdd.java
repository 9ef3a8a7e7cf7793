/*
 * Swaps the base fragment's goods source for BynPddGoodsUtilsV3, gated by a cached authorization
 * flag. When the flag is off and a token exists, getGoods asks the server through checkOauth
 * instead of loading. A positive answer caches the flag and calls getGoods again; otherwise it
 * opens WebActivity with the returned short link. Paging, sort and search fields come from the
 * parent class.
 */
package com.rennolix.tjp.fragment.goods;

import com.rennolix.tjp.activity.web.WebActivity;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.user.v3.oauth.BynUserOauthModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.goods.v3.BynPddGoodsUtilsV3;
import com.rennolix.tjp.biyingniao.utils.user.v3.BynUserUtilsV3;
import com.rennolix.tjp.utils.TjpUtils;

import java.util.HashMap;
import java.util.Map;

public class GoodsListBySearchFragmentPdd extends GoodsListBySearchFragment {

    @Override
    public void getGoods() {
        // Without a stored token the check is skipped and goods load directly.
        if (!bynSpImpV3.isOauthPdd() && !TjpUtils.isEmptyBynToken(getContext())) {
            checkOauth();
            return;
        }
        switch (searchType) {
            case SEARCH_TYPE_CATEGORY:
            // Category and keyword searches both use keyword search, passing searchValue as text
            // without parsing it.
            case SEARCH_TYPE_KEYWORD:
                BynPddGoodsUtilsV3.getInstance(getContext()).getGoodsByKeyWord(page, searchValue, sort, this);
                break;
            case SEARCH_TYPE_ACTIVITY_TYPE:
                BynPddGoodsUtilsV3.getInstance(getContext()).getGoodsByActivityType(page,searchValue,sort,this);
                break;
        }
    }

    private void checkOauth(){
        BynUserUtilsV3.getInstance(getContext()).isUnionOauthPdd(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String data, BynBaseModel bynBaseModel) {
                BynUserOauthModel oauthModel = gson.fromJson(bynBaseModel.data,BynUserOauthModel.class);
                // Once cached as true, the flag lets the repeated getGoods call pass the guard and
                // send the goods request.
                if (oauthModel.isIs_oauth()) {
                    bynSpImpV3.setOauthPdd(true);
                    getGoods();
                } else {
                    oauthPdd(oauthModel);
                }
            }

            @Override
            public void onSuccessCallback(String data) {

            }

            @Override
            public void onFailureCallback(int errorCode, String msg) {
                // A failed check only shows the message, and no goods request follows.
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void oauthPdd(BynUserOauthModel oauthModel) {
        Map<String, Object> map = new HashMap<>();
        // WebActivity gets the mobile short link as "0" and the page title as "1".
        map.put("0", oauthModel.getOauth_url_info().getMobile_short_url());
        map.put("1", "拼多多授权");
        jumpActivity(WebActivity.class, false, map);
    }
}
