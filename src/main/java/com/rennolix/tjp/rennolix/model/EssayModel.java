/*
 * Holds an article's id, title, image and url; every field except image has a setter, so image is
 * read-only here.
 */
package com.rennolix.tjp.rennolix.model;

import java.io.Serializable;

/**
 * One article of the college.
 */
public class EssayModel implements Serializable {

    private int id;

    private String title;

    private String image;

    private String url;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
