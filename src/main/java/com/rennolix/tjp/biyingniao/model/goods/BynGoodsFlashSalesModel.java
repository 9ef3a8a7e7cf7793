package com.rennolix.tjp.biyingniao.model.goods;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a flash-sale session's goods: {items: [goods]}.
 */
public class BynGoodsFlashSalesModel implements Serializable {

    private List<BynFlashSalesGoodsModel> items;

    public List<BynFlashSalesGoodsModel> getItems() {
        return items;
    }

    public void setItems(List<BynFlashSalesGoodsModel> items) {
        this.items = items;
    }
}
