package com.rennolix.tjp.biyingniao.utils.order;

/**
 * Request paths for BynOrderUtils.
 */
public class BynOrder {
    // 我的订单
    public static final String MY_ORDERS_ACTION = "/api/order/my_orders";
}
