package com.rennolix.tjp.yunzhong.model.coupon;

import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponsModelV3;
import java.io.Serializable;
import java.util.List;

/**
 * A paid coupon order with its codes; BynCouponUseModelV3 has the same JSON names.
 */
public class YzCouponUseModel implements Serializable {

    private String order_no;

    private String goods_name;

    private CouponInfo coupon_info;

    public String getOrder_no() {
        return order_no;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public CouponInfo getCoupon_info() {
        return coupon_info;
    }

    /**
     * The codes of the order.
     */
    public static class CouponInfo implements Serializable {

        private List<BynCouponsModelV3> coupons;

        public List<BynCouponsModelV3> getCoupons() {
            return coupons;
        }
    }
}
