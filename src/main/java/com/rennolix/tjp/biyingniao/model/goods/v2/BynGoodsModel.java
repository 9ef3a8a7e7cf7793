/*
 * Carries the goods found by the v2 deep search, with prices as text and the commission in fen.
 * Its mall_id numbering differs from the platform_id numbering of the v3 models, where JD is 4
 * here but 3 there, so moving goods between the two needs an explicit mapping.
 */
package com.rennolix.tjp.biyingniao.model.goods.v2;

import java.io.Serializable;

/**
 * Goods found by the v2 deep search (clipboard text, tkl or link).
 */
public class BynGoodsModel implements Serializable {

    private int mall_id;   // 1, 2 = Taobao, 4 = JD

    private String item_id;

    private String activity_id;

    private String title;

    private String cover_image;

    private String price;

    private String discount_price;

    private String coupon_money;

    /**
     * BynUtils.changeF2Y turns this value into yuan, so "305" gives "3.05" and "800" gives "8".
     */
    private String fl_commission_amount;   // commission in fen

    public int getMall_id() {
        return mall_id;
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

    public String getFl_commission_amount() {
        return fl_commission_amount;
    }
}
