/*
 * Wraps recommended goods under items using the v3 goods model, so the same item class serves both
 * this v2 reply and the v3 lists.
 */
package com.rennolix.tjp.biyingniao.model.goods.v2;

import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import java.io.Serializable;
import java.util.List;

/**
 * Recommended goods of a goods page: {items: [goods]}.
 */
public class BynGoodsData implements Serializable {

    private List<BynGoodsModelV3> items;

    public List<BynGoodsModelV3> getItems() {
        return items;
    }

    public void setItems(List<BynGoodsModelV3> items) {
        this.items = items;
    }
}
