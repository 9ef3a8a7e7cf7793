/*
 * Reuses the banner adapter for middle-strip models and adds no code of its own, so all inflating,
 * binding and paging come from IndexBannerAdapter.
 */
package com.rennolix.tjp.adapter.index;

import android.content.Context;

import com.rennolix.tjp.biyingniao.model.index.IndexMiddlesModel;
import com.rennolix.tjp.view.index.IndexViewCallback;

import java.util.List;

/**
 * Endless middle-strip pages, shown like the banner pages.
 */
public class IndexMiddlesAdapter extends IndexBannerAdapter {

    public IndexMiddlesAdapter(Context mContext, List<IndexMiddlesModel> list, IndexViewCallback callback) {
        super(mContext, list, callback);
    }
}
