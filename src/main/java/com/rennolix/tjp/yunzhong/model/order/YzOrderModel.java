/*
 * One order as the order lists show it. Money values are kept as strings and shown as given.
 * status is a number and status_name is its display text, so the adapter never has to map numbers
 * to labels. Only title can be set.
 */
package com.rennolix.tjp.yunzhong.model.order;

import java.io.Serializable;

/**
 * One Yz order.
 */
public class YzOrderModel implements Serializable {

    private String order_sn;

    private int platform_id;

    private String item_id;

    private String title;

    private String cover_image;

    private int status;   // 1 = pending settlement, 2 = settled, -1 = failed

    private String status_name;

    /**
     * Kept as text and not parsed, so a value such as 12.50 keeps its own decimals when shown
     * after the ¥ sign.
     */
    private String pay_price;

    private String pre_amount;

    private String created_at;

    public String getOrder_sn() {
        return order_sn;
    }

    public int getPlatform_id() {
        return platform_id;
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

    public int getStatus() {
        return status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getPre_amount() {
        return pre_amount;
    }

    public String getCreated_at() {
        return created_at;
    }
}
