package com.rennolix.tjp.biyingniao.utils.user.v3;

/**
 * Request paths for BynUserUtilsV3.
 */
public class BynUserV3 {
    // 用户信息
    public static final String USER_INFO_ACTION = "/api/v3/user/info";

    // 拼多多授权状态
    public static final String UNION_OAUTH_PDD_ACTION = "/api/v3/user/pdd_oauth";

    // 外部用户登录（云众 uid 换取 token）
    public static final String OUT_LOGIN_ACTION = "/api/v3/user/out_login";
}
