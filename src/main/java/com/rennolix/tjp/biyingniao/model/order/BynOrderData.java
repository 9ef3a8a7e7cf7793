package com.rennolix.tjp.biyingniao.model.order;

import java.io.Serializable;
import java.util.List;

/**
 * One page of orders: {data: [order]}.
 */
public class BynOrderData implements Serializable {

    private List<BynOrderModel> data;

    public List<BynOrderModel> getData() {
        return data;
    }
}
