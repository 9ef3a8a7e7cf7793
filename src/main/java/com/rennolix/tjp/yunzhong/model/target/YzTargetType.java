/*
 * Holds the possible destinations of a link in one mutable, serializable bean: a search keyword, a
 * web page with its title, an in-app route, a mini-program route and id, and brand and brand-goods
 * ids. Each field has its own getter and setter and is set on its own, so nothing here requires
 * any field to be filled or limits how many are. Unset strings stay null.
 */
package com.rennolix.tjp.yunzhong.model.target;

import java.io.Serializable;

/**
 * 需要打开的链接
 */
public class YzTargetType implements Serializable {

    private String keyword;     //关键字
    private String web_url;     //网页

    private String web_title;   //网页标题

    private String app_route;   //app内路径

    private String  mini_route; //小程序路径

    private String mini_id;     //小程序id

    /**
     * Both ids are primitive ints, so an id that was never set reads as 0 and cannot be told apart
     * from an explicit zero.
     */
    private int brand_id;       //品牌id

    private int brand_goods_id; //品牌商品id

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getWeb_title() {
        return web_title;
    }

    public void setWeb_title(String web_title) {
        this.web_title = web_title;
    }

    public String getApp_route() {
        return app_route;
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public String getMini_route() {
        return mini_route;
    }

    public void setMini_route(String mini_route) {
        this.mini_route = mini_route;
    }

    public String getMini_id() {
        return mini_id;
    }

    public void setMini_id(String mini_id) {
        this.mini_id = mini_id;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public int getBrand_goods_id() {
        return brand_goods_id;
    }

    public void setBrand_goods_id(int brand_goods_id) {
        this.brand_goods_id = brand_goods_id;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null keyword prints as keyword='null',
        // while the ids print bare, such as brand_id=0.
        return "YzTargetType{" +
                "keyword='" + keyword + '\'' +
                ", web_url='" + web_url + '\'' +
                ", web_title='" + web_title + '\'' +
                ", app_route='" + app_route + '\'' +
                ", mini_route='" + mini_route + '\'' +
                ", mini_id='" + mini_id + '\'' +
                ", brand_id=" + brand_id +
                ", brand_goods_id=" + brand_goods_id +
                '}';
    }
}
