package com.rennolix.tjp.adapter.essay;

import android.content.Context;

import com.rennolix.tjp.R;
import com.rennolix.tjp.rennolix.model.EssayModel;

import java.util.List;

/**
 * One category's articles in a horizontal row: cover and title per card.
 */
public class EssayHorizontalListAdapter extends EssayListAdapter {

    public EssayHorizontalListAdapter(Context mContext, List<EssayModel> list, ConnectCallback itemCallback) {
        super(mContext, list, itemCallback, R.layout.essay_horizontal_list_item);
    }
}
