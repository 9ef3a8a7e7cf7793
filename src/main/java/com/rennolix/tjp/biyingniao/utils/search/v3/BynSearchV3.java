/*
 * Holds the endpoint paths that BynSearchUtilsV3 passes to getDataTask. Only the suggest path
 * carries the v3 prefix.
 */
package com.rennolix.tjp.biyingniao.utils.search.v3;

public class BynSearchV3 {
    // 搜索联想词
    public static final String SEARCH_SUGGEST_ACTION = "/api/v3/goods/search_suggest";

    //搜索
    public static final String SEARCH_ACTION = "/api/goods/search";

    // 热搜关键词
    public static final String HOT_WORDS_ACTION = "/api/goods/hot_words";

    //深度搜索
    public static final String DEEP_SEARCH_ACTION = "/api/goods/deep_search";
}
