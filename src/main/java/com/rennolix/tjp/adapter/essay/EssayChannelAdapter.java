package com.rennolix.tjp.adapter.essay;

import android.content.Context;

import com.rennolix.tjp.adapter.search.SearchChannelAdapter;

import java.util.List;

/**
 * The essay channel tabs: the same tab row as SearchChannelAdapter.
 */
public class EssayChannelAdapter extends SearchChannelAdapter {

    public EssayChannelAdapter(Context mContext, List<String> list, SearchChannelAdapter.ConnectCallback itemCallback) {
        super(mContext, list, itemCallback);
    }
}
