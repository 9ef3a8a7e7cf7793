package com.rennolix.tjp.yunzhong.model.order;

import java.io.Serializable;
import java.util.List;

/**
 * One page of Yz orders: {data: [order]}.
 */
public class YzOrderData implements Serializable {

    private List<YzOrderModel> data;

    public List<YzOrderModel> getData() {
        return data;
    }
}
