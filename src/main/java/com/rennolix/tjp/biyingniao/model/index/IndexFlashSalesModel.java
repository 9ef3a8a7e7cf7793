package com.rennolix.tjp.biyingniao.model.index;

import com.rennolix.tjp.biyingniao.model.goods.BynFlashSalesGoodsModel;
import java.io.Serializable;
import java.util.List;

/**
 * One flash-sale session of the home page, with its goods.
 */
public class IndexFlashSalesModel implements Serializable {

    private String time;

    private String show_time;

    private int status;   // 0 = coming, 1 = on now, 2 = over

    private List<BynFlashSalesGoodsModel> data;

    public String getTime() {
        return time;
    }

    public String getShow_time() {
        return show_time;
    }

    public int getStatus() {
        return status;
    }

    public List<BynFlashSalesGoodsModel> getData() {
        return data;
    }
}
