/*
 * Holds the poster reply: the image URL, the QR code URL and the poster's width and height, all
 * read-only.
 */
package com.rennolix.tjp.yunzhong.model.user;

import java.io.Serializable;

/**
 * The invite poster of the user.
 */
public class YzPosterModel implements Serializable {

    private String image_url;

    private String qr_code_url;

    private int width;

    private int height;

    public String getImage_url() {
        return image_url;
    }

    public String getQr_code_url() {
        return qr_code_url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
