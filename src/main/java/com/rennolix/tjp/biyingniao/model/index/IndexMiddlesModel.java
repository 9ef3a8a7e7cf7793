package com.rennolix.tjp.biyingniao.model.index;

import java.io.Serializable;

/**
 * One middle banner of the home page.
 */
public class IndexMiddlesModel implements Serializable {

    private int id;

    private String title;

    private String image;

    private int need_login;   // 1 = log in first

    private int target_type;

    private Object target;   // payload of target_type, converted by the target screen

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
}
