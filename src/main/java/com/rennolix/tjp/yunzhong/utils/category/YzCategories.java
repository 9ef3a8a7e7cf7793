package com.rennolix.tjp.yunzhong.utils.category;

/**
 * 云众平台分类相关链接
 * */

public class YzCategories {

    /** 云众平台全部分类 */
    public static final String ALL_CATEGORY_ACTION = "plugin.aggregation-cps.api.category.index";
}
