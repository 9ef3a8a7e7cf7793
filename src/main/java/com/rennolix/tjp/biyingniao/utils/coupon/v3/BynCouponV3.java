package com.rennolix.tjp.biyingniao.utils.coupon.v3;

/**
 * Request paths for BynCouponUtilsV3.
 */
public class BynCouponV3 {
    // 卡券列表
    public static final String COUPON_LIST_ACTION = "/api/v3/coupon/list";

    // 卡券详情
    public static final String COUPON_DETAIL_ACTION = "/api/v3/coupon/detail";
}
