/*
 * Carries one collected goods record as parsed from the API: ids, title, cover and three price
 * fields kept as text. Only id and title have setters, so the other fields keep their parsed
 * values.
 */
package com.rennolix.tjp.biyingniao.model.collect;

import java.io.Serializable;

/**
 * One collected goods item.
 */
public class BynCollectModel implements Serializable {

    private int id;

    private int mall_id;   // platform of the goods, as platform_id

    private String item_id;

    private String title;

    private String cover_image;

    private String price;

    private String discount_price;

    /**
     * The coupon amount is text, and BynUtils.isCouponEmpty treats null, non-numeric, zero or
     * negative values as no coupon.
     */
    private String coupon_money;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMall_id() {
        return mall_id;
    }

    public String getItem_id() {
        return item_id;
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
}
