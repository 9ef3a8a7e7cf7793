package com.rennolix.tjp.biyingniao.utils.goods.v3;

/**
 * Request paths for BynJdGoodsUtilsV3 that its siblings do not already use.
 */
public class BynJdGoodsV3 {
    // 京东商品搜索
    public static final String SEARCH_ACTION = "/api/v3/goods/jd/search";
}
