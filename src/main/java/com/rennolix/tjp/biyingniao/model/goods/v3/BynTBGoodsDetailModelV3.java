package com.rennolix.tjp.biyingniao.model.goods.v3;

/**
 * Taobao goods detail: adds the share password (tkl).
 */
public class BynTBGoodsDetailModelV3 extends BynGoodsDetailModelV3 {

    private String tkl;

    public String getTkl() {
        return tkl;
    }
}
