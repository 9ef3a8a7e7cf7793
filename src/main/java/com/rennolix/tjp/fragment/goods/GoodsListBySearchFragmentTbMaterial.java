/*
 * Sends every search type as a material-id request, so searchValue must parse as an int, otherwise
 * Integer.parseInt throws.
 */
package com.rennolix.tjp.fragment.goods;

import com.rennolix.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;

public class GoodsListBySearchFragmentTbMaterial extends GoodsListBySearchFragment {

    @Override
    public void getGoods() {
        BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsByMaterialId(page,Integer.parseInt(searchValue),sort,this);
    }
}
