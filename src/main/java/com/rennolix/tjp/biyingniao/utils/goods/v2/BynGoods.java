package com.rennolix.tjp.biyingniao.utils.goods.v2;

/**
 * Request paths for BynGoodsUtils.
 */
public class BynGoods {
    // 限时抢购场次
    public static final String FLASH_SALE_ACTION = "/api/goods/flash_sale";

    // 限时抢购场次商品
    public static final String FLASH_SALE_ITEMS_ACTION = "/api/goods/flash_sale_items";
}
