/*
 * Holds one SKU's display data, three prices as text, and two integer codes that decide how the
 * SKU is delivered and whether it can be bought. instruction and use_notice carry HTML and need a
 * view that renders HTML to show as intended.
 */
package com.rennolix.tjp.biyingniao.model.coupon.v3;

import java.io.Serializable;

/**
 * One SKU of a prepaid coupon.
 */
public class BynCouponSkuModelV3 implements Serializable {

    private int id;

    private String name;

    private String logo;

    /**
     * The face, sale and cost prices are strings, so callers parse them, for example with
     * BigDecimal, before doing any arithmetic.
     */
    private String face_price;

    private String sale_price;

    private String cost_price;

    private int type;   // 1 = direct top-up to an account, 2 = card code

    private int status;   // 2 = cannot be bought

    private String instruction;   // HTML

    private String use_notice;   // HTML

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public String getFace_price() {
        return face_price;
    }

    public String getSale_price() {
        return sale_price;
    }

    public String getCost_price() {
        return cost_price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getUse_notice() {
        return use_notice;
    }
}
