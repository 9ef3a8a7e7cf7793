/*
 * Describes one brand's prepaid coupon as parsed from the API, with the SKUs that can be bought
 * grouped under skus. id, brand_id and name can be set after parsing, while logo and skus only
 * have getters.
 */
package com.rennolix.tjp.biyingniao.model.coupon.v3;

import java.io.Serializable;
import java.util.List;

/**
 * A prepaid coupon of one brand, with its SKUs.
 */
public class BynCouponModelV3 implements Serializable {

    private int id;

    private int brand_id;

    private String name;

    private String logo;

    /**
     * Each SKU in this list carries its own prices, delivery type and buy status.
     */
    private List<BynCouponSkuModelV3> skus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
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

    public List<BynCouponSkuModelV3> getSkus() {
        return skus;
    }
}
