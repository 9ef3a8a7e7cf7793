/*
 * One coupon category tag. Its id and name can be set, while logo is read-only.
 * YzCouponCategoryTagAdapter shows the name as the tag text.
 */
package com.rennolix.tjp.yunzhong.model.coupon;

import java.io.Serializable;

/**
 * A coupon category tag.
 */
public class YzCouponCategoryModel implements Serializable {

    private int id;

    private String name;

    private String logo;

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
}
