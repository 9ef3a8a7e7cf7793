package com.rennolix.tjp.biyingniao.utils.index.v3;

/**
 * Request paths for BynIndexUtilsV3.
 */
public class BynIndexV3 {
    // 首页热销商品
    public static final String INDEX_HOT_GOODS_ACTION = "/api/v3/goods/hot";
}
