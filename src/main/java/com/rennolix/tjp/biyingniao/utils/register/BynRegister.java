package com.rennolix.tjp.biyingniao.utils.register;

/**
 * Request paths for BynRegisterUtils.
 */
public class BynRegister {
    // 注册验证码
    public static final String REGISTER_VALIDATE_CODE_ACTION = "/api/sms/register_code";
}
