package com.rennolix.tjp.biyingniao.model.target;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * Payload of target type 7: the goods of an album. Jackson converts target payloads into it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TargetType7 implements Serializable {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
