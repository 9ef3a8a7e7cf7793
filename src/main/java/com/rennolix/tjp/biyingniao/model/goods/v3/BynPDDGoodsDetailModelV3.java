package com.rennolix.tjp.biyingniao.model.goods.v3;

/**
 * Pinduoduo goods detail.
 */
public class BynPDDGoodsDetailModelV3 extends BynGoodsDetailModelV3 {
}
