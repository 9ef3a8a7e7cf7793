package com.rennolix.tjp.yunzhong.utils.college;

/**
 * 云众平台商学院相关链接
 * */

public class YzCollege {

    /** 商学院分类列表 */
    public static final String COLLEGE_LIST_ACTION = "plugin.aggregation-cps.api.college.index";

    /** 商学院分类下的文章 */
    public static final String COLLEGE_INFO_ACTION = "plugin.aggregation-cps.api.college.articles";
}
