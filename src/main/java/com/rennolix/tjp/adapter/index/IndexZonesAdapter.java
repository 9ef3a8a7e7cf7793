package com.rennolix.tjp.adapter.index;

import android.content.Context;

import com.rennolix.tjp.biyingniao.model.index.IndexZoneModel;
import com.rennolix.tjp.view.index.IndexViewCallback;

import java.util.List;

/**
 * Grid cell per zone: icon and title, like a channel cell; a tap reports the zone's target.
 */
public class IndexZonesAdapter extends IndexChannelsAdapter {

    public IndexZonesAdapter(Context mContext, List<IndexZoneModel> list, IndexViewCallback callback) {
        super(mContext, list, callback);
    }
}
