package com.rennolix.tjp.biyingniao.utils.index;

/**
 * Request paths for BynIndexUtils.
 */
public class BynIndex {
    // 首页
    public static final String INDEX_HOME_ACTION = "/api/index/home";
}
