package com.rennolix.tjp.fragment.search.ai;

import com.rennolix.tjp.biyingniao.utils.goods.v3.BynJdGoodsUtilsV3;

/**
 * The clipboard goods dialog for a Jd goods.
 */
public class AiSearchFragmentJd extends AiSearchFragmentTaoBao {

    @Override
    protected int getPlatformId() {
        return BynJdGoodsUtilsV3.MALL_ID;
    }
}
