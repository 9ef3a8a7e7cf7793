/*
 * Holds a category's id, title, image and its list of EssayModel articles; id and title have
 * setters, while image and essays have getters only.
 */
package com.rennolix.tjp.rennolix.model;

import java.io.Serializable;
import java.util.List;

/**
 * A college category with its first articles.
 */
public class EssayCategoryModel implements Serializable {

    private int id;

    private String title;

    private String image;

    private List<EssayModel> essays;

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

    public List<EssayModel> getEssays() {
        return essays;
    }
}
