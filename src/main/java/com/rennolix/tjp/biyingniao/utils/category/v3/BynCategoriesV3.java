package com.rennolix.tjp.biyingniao.utils.category.v3;

/**
 * Request paths for BynCategoriesUtilsV3.
 */
public class BynCategoriesV3 {
    // 全部商品分类
    public static final String CATEGORIES_ALL_ACTION = "/api/v3/goods/categories";
}
