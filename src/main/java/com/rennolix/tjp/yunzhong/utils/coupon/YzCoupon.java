package com.rennolix.tjp.yunzhong.utils.coupon;

/**
 * 云众平台卡券相关链接
 * */

public class YzCoupon {

    /** 卡券下单 */
    public static final String COUPON_PLACE_ORDER_ACTION = "plugin.aggregation-cps.api.coupon.place-order";

    /** 卡券订单支付结果 */
    public static final String COUPON_PAY_ORDER_ACTION = "plugin.aggregation-cps.api.coupon.pay-order";

    /** 卡券订单列表 */
    public static final String COUPON_ORDER_LIST_ACTION = "plugin.aggregation-cps.api.coupon.order-list";

    /** 卡券分类 */
    public static final String COUPON_CATEGORY_ACTION = "plugin.aggregation-cps.api.coupon.category";
}
