/*
 * Holds the user's earnings report: amounts stay as the server's strings and order counts as ints,
 * filled only by reflection since there are no setters.
 */
package com.rennolix.tjp.biyingniao.model.user;

import java.io.Serializable;

/**
 * Earnings report of the user.
 */
public class BynUserReportModel implements Serializable {

    /**
     * Amount fields are text; convert them before adding or comparing.
     */
    private String withdraw_amount;

    private String balance_amount;

    private String last_month_settle_amount;

    private String this_month_pre_amount;

    private String last_month_pre_amount;

    private String today_pre_amount;

    /**
     * An int count reads 0 both when there were no orders and when the key is missing from the
     * reply, so the two cases look alike.
     */
    private int today_order_count;

    private String yesterday_pre_amount;

    private int yesterday_order_count;

    public String getWithdraw_amount() {
        return withdraw_amount;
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

    public String getToday_pre_amount() {
        return today_pre_amount;
    }

    public int getToday_order_count() {
        return today_order_count;
    }

    public String getYesterday_pre_amount() {
        return yesterday_pre_amount;
    }

    public int getYesterday_order_count() {
        return yesterday_order_count;
    }
}
