/*
 * Carries the category tree with its display settings: max_level is the depth of the tree, shape
 * and radius can be rewritten after reading, and list holds the top-level categories, each with
 * its own children.
 */
package com.rennolix.tjp.yunzhong.model.category;

import java.io.Serializable;
import java.util.List;

/**
 * The shop's category tree and how it is drawn.
 */
public class YzCategoriesData implements Serializable {

    private int max_level;   // 2 or 3

    private int shape;

    private int radius;

    private List<YzCategoriesModel> list;

    public int getMax_level() {
        return max_level;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public List<YzCategoriesModel> getList() {
        return list;
    }
}
