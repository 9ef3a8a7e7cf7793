package com.rennolix.tjp.adapter.order;

import android.content.Context;

import com.rennolix.tjp.adapter.goods.ListDividerItemHeaderDecoration;

/**
 * Divider of the order lists, whose position 0 is the header (no divider under it).
 */
public class ListDividerItemHeaderDecorationOrder extends ListDividerItemHeaderDecoration {

    public ListDividerItemHeaderDecorationOrder(Context context) {
        super(context);
    }
}
