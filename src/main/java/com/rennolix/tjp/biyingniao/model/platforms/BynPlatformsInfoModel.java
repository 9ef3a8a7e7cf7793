package com.rennolix.tjp.biyingniao.model.platforms;

import java.io.Serializable;

/**
 * The promotion link of one life-service platform.
 */
public class BynPlatformsInfoModel implements Serializable {

    private String click_url;

    public String getClick_url() {
        return click_url;
    }
}
