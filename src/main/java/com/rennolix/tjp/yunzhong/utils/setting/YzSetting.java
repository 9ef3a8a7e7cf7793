package com.rennolix.tjp.yunzhong.utils.setting;

/**
 * 云众平台设置相关链接
 * */

public class YzSetting {

    /** 云众平台设置 */
    public static final String CPS_SETTING_ACTION = "plugin.aggregation-cps.api.setting.index";

    /** 软件版本号 */
    public static final String CPS_APP_VERSION = "plugin.aggregation-cps.api.app-version.checkAppVersion";
}
