/*
 * Holds the commission settings on their own. It has the same four fields as YzTokenModel, named
 * like the keys YzSpImp stores them under, and only ratio has a setter.
 */
package com.rennolix.tjp.yunzhong.model.ratio;

import java.io.Serializable;

/**
 * Commission ratio settings of the shop.
 */
public class YzRatioModel implements Serializable {

    private String ratio;

    private int ratio_type;

    private String ratio_name;

    private String agent_ratio;

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public int getRatio_type() {
        return ratio_type;
    }

    public String getRatio_name() {
        return ratio_name;
    }

    public String getAgent_ratio() {
        return agent_ratio;
    }
}
