/*
 * Holds one life-service platform entry as sent, with a string id; id, name and url can be
 * overwritten after parsing, while the promotion link itself comes separately in
 * BynPlatformsInfoModel.click_url.
 */
package com.rennolix.tjp.biyingniao.model.platforms;

import java.io.Serializable;

/**
 * One life-service platform.
 */
public class BynPlatformsModel implements Serializable {

    private String id;

    private String name;

    private String icon;

    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
