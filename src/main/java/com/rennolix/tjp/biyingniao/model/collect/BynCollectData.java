package com.rennolix.tjp.biyingniao.model.collect;

import java.io.Serializable;
import java.util.List;

/**
 * One page of collected goods: {data: [collect]}.
 */
public class BynCollectData implements Serializable {

    private List<BynCollectModel> data;

    public List<BynCollectModel> getData() {
        return data;
    }
}
