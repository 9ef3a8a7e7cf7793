package com.rennolix.tjp.biyingniao.model.coupon.v3;

import java.io.Serializable;
import java.util.List;

/**
 * One page of coupon orders: {data: [order]}.
 */
public class BynCouponUseDataModelV3 implements Serializable {

    private List<BynCouponUseModelV3> data;

    public List<BynCouponUseModelV3> getData() {
        return data;
    }
}
