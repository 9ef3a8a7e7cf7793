package com.rennolix.tjp.biyingniao.model.index;

/**
 * One middle banner of the home page: the same fields as a top banner.
 */
public class IndexMiddlesModel extends IndexBannerModel {
}
