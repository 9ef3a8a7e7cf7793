package com.rennolix.tjp.fragment.goods;

import com.rennolix.tjp.biyingniao.utils.goods.v3.BynJdGoodsUtilsV3;

/**
 * Jd goods list: every search type searches Jd by the search value as keyword.
 */
public class GoodsListBySearchFragmentJd extends GoodsListBySearchFragment {

    @Override
    public void getGoods() {
        BynJdGoodsUtilsV3.getInstance(getContext()).getGoodsByKeyWord(page, searchValue, sort, this);
    }
}
