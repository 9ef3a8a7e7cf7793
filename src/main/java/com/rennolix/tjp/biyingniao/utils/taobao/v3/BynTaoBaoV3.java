/*
 * Holds the request path for the item promote-link call as a constant.
 */
package com.rennolix.tjp.biyingniao.utils.taobao.v3;

public class BynTaoBaoV3 {

    /**
     * 商品推广链接接口
     */
    public static final String PROMOTE_URL_ACTION = "/api/goods/item_promote";
}
