/*
 * Holds the v3 goods detail reply: ids, title, cover, an images gallery, three price fields as
 * text and the commission in fen. It has the same fields as BynGoodsModelV3 except tkl. Only title
 * has a setter.
 */
package com.rennolix.tjp.biyingniao.model.goods.v3;

import java.io.Serializable;
import java.util.List;

/**
 * Goods detail of the v3 API; the platform models below add what their platform has.
 */
public class BynGoodsDetailModelV3 implements Serializable {

    private int platform_id;   // 1 = Taobao, 2 = Pinduoduo, 3 = JD

    private String item_id;

    private String activity_id;

    private String title;

    private String cover_image;

    private List<String> images;

    private String price;

    private String discount_price;

    private String coupon_money;

    /**
     * BynUtils.changeF2Y turns this value into yuan, so "800" gives "8" and text that is not a
     * number gives "0".
     */
    private String fl_commission_amount;   // commission in fen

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

    public List<String> getImages() {
        return images;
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
