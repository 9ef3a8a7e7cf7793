package com.rennolix.tjp.yunzhong.utils.user;

/**
 * 云众平台用户相关链接
 * */

public class YzUser {

    /** 云众平台用户信息 */
    public static final String USER_INFO_ACTION = "plugin.aggregation-cps.api.member.index";

    /** 云众平台用户报表 */
    public static final String USER_REPORT_ACTION = "plugin.aggregation-cps.api.member.dividend";

    /** 云众平台用户海报 */
    public static final String USER_POSTER_ACTION = "plugin.aggregation-cps.api.poster";
}
