package com.rennolix.tjp.rennolix.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of articles: {data: [essay]}.
 */
public class EssayData implements Serializable {

    private List<EssayModel> data;

    public List<EssayModel> getData() {
        return data;
    }
}
