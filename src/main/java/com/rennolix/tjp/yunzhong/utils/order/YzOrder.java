package com.rennolix.tjp.yunzhong.utils.order;

/**
 * 云众平台订单相关链接
 * */

public class YzOrder {

    /** 我的订单 */
    public static final String ORDER_ACTION = "plugin.aggregation-cps.api.order.index";

    /** 推广订单 */
    public static final String PROMOTE_ORDER_ACTION = "plugin.aggregation-cps.api.order.promote";
}
