package com.rennolix.tjp.biyingniao.model.goods.v3;

/**
 * JD goods detail.
 */
public class BynJDGoodsDetailModelV3 extends BynGoodsDetailModelV3 {
}
