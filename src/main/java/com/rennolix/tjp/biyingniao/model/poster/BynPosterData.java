package com.rennolix.tjp.biyingniao.model.poster;

import java.io.Serializable;
import java.util.List;

/**
 * The invite posters of the user.
 */
public class BynPosterData implements Serializable {

    private List<String> posters;

    public List<String> getPosters() {
        return posters;
    }
}
