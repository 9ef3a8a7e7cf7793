package com.rennolix.tjp.rennolix.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of college categories: {data: [category]}.
 */
public class EssayCategoryData implements Serializable {

    private List<EssayCategoryModel> data;

    public List<EssayCategoryModel> getData() {
        return data;
    }
}
