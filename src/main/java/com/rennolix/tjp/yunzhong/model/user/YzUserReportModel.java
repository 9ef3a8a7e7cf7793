/*
 * Holds the earnings report: overall totals, this month and last month, and today and yesterday.
 * Money values are strings and order counts are ints. No field has a setter. Five of the names
 * (balance_amount, last_month_settle_amount, this_month_pre_amount, last_month_pre_amount,
 * today_pre_amount) are the same as in YzUserModel.
 */
package com.rennolix.tjp.yunzhong.model.user;

import java.io.Serializable;

/**
 * Earnings report of the Yz user.
 */
public class YzUserReportModel implements Serializable {

    private String has_settle_amount;

    private String balance_amount;

    private String last_month_settle_amount;

    private String this_month_pre_amount;

    private String last_month_pre_amount;

    /**
     * Today and yesterday each have three fields: order count, pre_amount (the value the order
     * rows label as estimated income) and order price.
     */
    private int today_order_count;

    private String today_pre_amount;

    private String today_order_price;

    private int yesterday_order_count;

    private String yesterday_pre_amount;

    private String yesterday_order_price;

    public String getHas_settle_amount() {
        return has_settle_amount;
    }

    public String getBalance_amount() {
        return balance_amount;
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

    public int getToday_order_count() {
        return today_order_count;
    }

    public String getToday_pre_amount() {
        return today_pre_amount;
    }

    public String getToday_order_price() {
        return today_order_price;
    }

    public int getYesterday_order_count() {
        return yesterday_order_count;
    }

    public String getYesterday_pre_amount() {
        return yesterday_pre_amount;
    }

    public String getYesterday_order_price() {
        return yesterday_order_price;
    }
}
