package com.rennolix.tjp.yunzhong.utils.login;

/**
 * 云众平台登录相关链接
 * */

public class YzLogin {

    /** 微信登录 */
    public static final String WX_LOGIN_ACTION = "plugin.aggregation-cps.api.login.wechat";

    /** 手机号密码登录 */
    public static final String PASSWORD_LOGIN_ACTION = "plugin.aggregation-cps.api.login.password";

    /** 手机号验证码登录 */
    public static final String VALIDATE_CODE_LOGIN_ACTION = "plugin.aggregation-cps.api.login.sms";
}
