package com.rennolix.tjp.yunzhong.model.category;

import java.io.Serializable;
import java.util.List;

/**
 * A shop category; a leaf searches its title, any other opens its target.
 */
public class YzCategoriesModel implements Serializable {

    private String title;

    private String image;

    private int need_login;   // 1 = log in first

    private int target_type;

    private Object target;   // payload of target_type, converted by the target screen

    private List<YzCategoriesModel> child;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public int getNeed_login() {
        return need_login;
    }

    public int getTarget_type() {
        return target_type;
    }

    public Object getTarget() {
        return target;
    }

    public List<YzCategoriesModel> getChild() {
        return child;
    }
}
