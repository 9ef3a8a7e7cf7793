package com.rennolix.tjp.yunzhong.model.coupon;

import java.io.Serializable;

/**
 * A placed coupon order; both values go to the pay page as String extras.
 */
public class YzCouponPlaceOrderModel implements Serializable {

    private String order_id;

    private String order_no;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }
}
