/*
 * Reuses all of GoodsListAdapter's binding and callbacks. It only swaps the inflated row layout
 * for goods_grid_item through the getItemLayout hook.
 */
package com.rennolix.tjp.adapter.goods;

import android.content.Context;

import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;

import java.util.List;

/**
 * GoodsListAdapter laid out as a two-column card.
 */
public class GoodsGridAdapter extends GoodsListAdapter {

    public GoodsGridAdapter(Context mContext, List<BynGoodsModelV3> list, ConnectCallback itemCallback) {
        super(mContext, list, itemCallback);
    }

    /**
     * Called from the parent's onCreateViewHolder for each new row.
     */
    @Override
    protected int getItemLayout() {
        return R.layout.goods_grid_item;
    }
}
