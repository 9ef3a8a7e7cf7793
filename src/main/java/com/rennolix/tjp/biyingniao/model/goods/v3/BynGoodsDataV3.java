package com.rennolix.tjp.biyingniao.model.goods.v3;

import java.io.Serializable;
import java.util.List;

/**
 * One page of v3 goods: {data: [goods]}.
 */
public class BynGoodsDataV3 implements Serializable {

    private List<BynGoodsModelV3> data;

    public List<BynGoodsModelV3> getData() {
        return data;
    }
}
