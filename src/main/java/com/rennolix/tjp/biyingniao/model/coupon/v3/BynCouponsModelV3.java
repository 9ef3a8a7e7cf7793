/*
 * Holds one issued coupon code with its password and expiry, all kept as text exactly as parsed,
 * with getters only.
 */
package com.rennolix.tjp.biyingniao.model.coupon.v3;

import java.io.Serializable;

/**
 * One coupon code of an order.
 */
public class BynCouponsModelV3 implements Serializable {

    private String code;

    private String password;

    private String expire_time;

    public String getCode() {
        return code;
    }

    public String getPassword() {
        return password;
    }

    public String getExpire_time() {
        return expire_time;
    }
}
