/*
 * Holds the logged-in user; BynSpImp and BynSpImpV3 persist it as Gson JSON under a preference key
 * and read it back the same way, so the field names are also the stored JSON keys.
 */
package com.rennolix.tjp.biyingniao.model.user.v2;

import java.io.Serializable;

/**
 * The logged-in user.
 */
public class BynUserModel implements Serializable {

    /**
     * Renaming or retyping a field breaks reading users saved earlier: the old key no longer
     * matches, and Gson leaves the field at its default, 0 or null.
     */
    private int id;

    private String phone;

    private String name;

    private String avatar;

    private String recommend_code;

    private int fans;

    /**
     * Amounts are strings as the server sends them; fans and id are ints and read 0 when absent.
     */
    private String balance_amount;

    private String today_pre_amount;

    private String last_month_settle_amount;

    private String this_month_pre_amount;

    private String last_month_pre_amount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRecommend_code() {
        return recommend_code;
    }

    public void setRecommend_code(String recommend_code) {
        this.recommend_code = recommend_code;
    }

    public int getFans() {
        return fans;
    }

    public String getBalance_amount() {
        return balance_amount;
    }

    public String getToday_pre_amount() {
        return today_pre_amount;
    }

    public String getLast_month_settle_amount() {
        return last_month_settle_amount;
    }

    public String getThis_month_pre_amount() {
        return this_month_pre_amount;
    }

    public String getLast_month_pre_amount() {
        return last_month_pre_amount;
    }
}
