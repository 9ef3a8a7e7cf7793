/*
 * Wraps one page of coupons for parsing, and data stays null until the parser sets it.
 */
package com.rennolix.tjp.biyingniao.model.coupon.v3;

import java.io.Serializable;
import java.util.List;

/**
 * One page of coupons: {data: [coupon]}.
 */
public class BynCouponDataModelV3 implements Serializable {

    private List<BynCouponModelV3> data;

    public List<BynCouponModelV3> getData() {
        return data;
    }
}
