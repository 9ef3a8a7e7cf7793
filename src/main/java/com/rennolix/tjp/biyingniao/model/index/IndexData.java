/*
 * Holds the five home-page blocks as lists, each filled by reflection from the reply key of the
 * same name, such as flash_sales. There are no setters, so a key missing from the reply leaves its
 * getter returning null rather than an empty list.
 */
package com.rennolix.tjp.biyingniao.model.index;

import java.io.Serializable;
import java.util.List;

/**
 * The blocks of the home page.
 */
public class IndexData implements Serializable {

    private List<IndexBannerModel> banners;

    private List<IndexZoneModel> zones;

    private List<IndexChannelsModel> channels;

    private List<IndexMiddlesModel> middles;

    private List<IndexFlashSalesModel> flash_sales;

    public List<IndexBannerModel> getBanners() {
        return banners;
    }

    public List<IndexZoneModel> getZones() {
        return zones;
    }

    public List<IndexChannelsModel> getChannels() {
        return channels;
    }

    public List<IndexMiddlesModel> getMiddles() {
        return middles;
    }

    public List<IndexFlashSalesModel> getFlash_sales() {
        return flash_sales;
    }
}
