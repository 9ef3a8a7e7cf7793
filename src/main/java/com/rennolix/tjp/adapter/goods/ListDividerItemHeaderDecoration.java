package com.rennolix.tjp.adapter.goods;

import android.content.Context;

/**
 * ListDividerItemDecoration for a list whose position 0 is a header (SmartRecyclerAdapter): the
 * header gets no divider.
 */
public class ListDividerItemHeaderDecoration extends ListDividerItemDecoration {

    public ListDividerItemHeaderDecoration(Context context) {
        super(context);
    }

    @Override
    protected boolean hasDivider(int position) {
        return position > 0;
    }
}
