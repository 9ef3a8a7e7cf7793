package com.rennolix.tjp.biyingniao.utils.user.v2;

/**
 * Request paths for BynUserUtils.
 */
public class BynUser {
    // 邀请海报
    public static final String INVITE_POSTER_ACTION = "/api/user/invite_poster";

    // 收益报表
    public static final String USER_REPORT_ACTION = "/api/user/report";

    // 我的收藏
    public static final String USER_COLLECTS_ACTION = "/api/user/collects";
}
