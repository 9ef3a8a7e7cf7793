package com.rennolix.tjp.biyingniao.model.target;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * Payload of target type 1: a web page. Jackson converts target payloads into it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TargetType1 implements Serializable {

    private String url;

    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
