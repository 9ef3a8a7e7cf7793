package com.rennolix.tjp.yunzhong.utils.register;

/**
 * 云众平台注册、验证码相关链接
 * */

public class YzRegister {

    /** 注册验证码 */
    public static final String REGISTER_CODE_ACTION = "plugin.aggregation-cps.api.sms.register";

    /** 登录验证码 */
    public static final String LOGIN_CODE_ACTION = "plugin.aggregation-cps.api.sms.login";

    /** 找回密码验证码 */
    public static final String FORGET_PASSWORD_CODE_ACTION = "plugin.aggregation-cps.api.sms.forget-password";

    /** 手机号注册 */
    public static final String REGISTER_ACTION = "plugin.aggregation-cps.api.register.index";

    /** 验证码重设密码 */
    public static final String FORGET_PASSWORD_ACTION = "plugin.aggregation-cps.api.register.forget-password";
}
