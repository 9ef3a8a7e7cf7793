/*
 * Carries one flash-sale goods item as parsed from the API: platform and item ids, display fields,
 * prices as text and two integer counts. Only title has a setter.
 */
package com.rennolix.tjp.biyingniao.model.goods;

import java.io.Serializable;

/**
 * One goods item of a flash-sale session.
 */
public class BynFlashSalesGoodsModel implements Serializable {

    private int platform_id;

    private String item_id;

    private String activity_id;

    private String title;

    private String cover_image;

    private String price;

    private String discount_price;

    /**
     * BynUtils.isCouponEmpty treats a null, non-numeric, zero or negative value here as no coupon.
     */
    private String coupon_money;

    /**
     * Sold and total counts are ints, so a sold share needs a check for total_num being 0 before
     * dividing.
     */
    private int sold_num;

    private int total_num;

    public int getPlatform_id() {
        return platform_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public int getSold_num() {
        return sold_num;
    }

    public int getTotal_num() {
        return total_num;
    }
}
