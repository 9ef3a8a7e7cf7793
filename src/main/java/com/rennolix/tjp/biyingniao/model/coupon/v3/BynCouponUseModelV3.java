/*
 * Carries one coupon purchase record as parsed from the API. coupon_info reuses YzCouponUseModel's
 * nested CouponInfo type directly rather than defining its own.
 */
package com.rennolix.tjp.biyingniao.model.coupon.v3;

import com.rennolix.tjp.yunzhong.model.coupon.YzCouponUseModel;
import java.io.Serializable;

/**
 * One coupon order; its JSON names match YzCouponUseModel, which reads it back.
 */
public class BynCouponUseModelV3 implements Serializable {

    private String order_no;

    private String goods_name;

    private String logo;

    private int quantity;

    /**
     * The order total is kept as text next to quantity, and no per-unit price is kept.
     */
    private String amount;

    /**
     * A numeric status code, while status_name holds the text to display.
     */
    private int status;

    private String status_name;

    private String created_at;

    private YzCouponUseModel.CouponInfo coupon_info;

    public String getOrder_no() {
        return order_no;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getLogo() {
        return logo;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public YzCouponUseModel.CouponInfo getCoupon_info() {
        return coupon_info;
    }
}
