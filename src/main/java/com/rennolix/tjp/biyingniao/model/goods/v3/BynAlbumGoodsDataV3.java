package com.rennolix.tjp.biyingniao.model.goods.v3;

import java.io.Serializable;
import java.util.List;

/**
 * One page of an album: the album's id, title and cover, and its goods under data.
 */
public class BynAlbumGoodsDataV3 implements Serializable {

    private int id;

    private String title;

    private String cover_image;

    private List<BynGoodsModelV3> data;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover_image() {
        return cover_image;
    }

    public List<BynGoodsModelV3> getData() {
        return data;
    }
}
