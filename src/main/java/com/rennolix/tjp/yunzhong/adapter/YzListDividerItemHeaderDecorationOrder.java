package com.rennolix.tjp.yunzhong.adapter;

import android.content.Context;

import com.rennolix.tjp.adapter.goods.ListDividerItemDecoration;

/**
 * Divider under every row of the Yz order lists (they have no header).
 */
public class YzListDividerItemHeaderDecorationOrder extends ListDividerItemDecoration {

    public YzListDividerItemHeaderDecorationOrder(Context context) {
        super(context);
    }
}
