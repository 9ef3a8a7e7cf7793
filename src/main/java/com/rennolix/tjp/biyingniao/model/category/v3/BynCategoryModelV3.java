/*
 * Holds one node of the category tree as parsed from the API. The same type is nested under
 * children, so a tree of any depth maps onto it, and level and parent_id place each node within
 * that tree. id, level, parent_id, name and sname can be set after parsing, while icon and
 * children only have getters.
 */
package com.rennolix.tjp.biyingniao.model.category.v3;

import java.io.Serializable;
import java.util.List;

/**
 * A goods category with its child categories.
 */
public class BynCategoryModelV3 implements Serializable {

    private int id;   // -1 = the home entry "首页"

    private int level;

    private int parent_id;

    private String name;

    private String sname;

    private String icon;

    /**
     * This list stays null unless the parser fills it, so check it before iterating over a node's
     * children.
     */
    private List<BynCategoryModelV3> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getIcon() {
        return icon;
    }

    public List<BynCategoryModelV3> getChildren() {
        return children;
    }
}
