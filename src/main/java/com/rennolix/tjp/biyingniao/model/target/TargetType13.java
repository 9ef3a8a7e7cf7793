package com.rennolix.tjp.biyingniao.model.target;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * Payload of target type 13: an app page named by path. Jackson converts target payloads into it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TargetType13 implements Serializable {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
