package com.rennolix.tjp.adapter.goods;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cards of a grid whose position 0 is a full-width header
 * (SmartRecyclerAdapter); the header gets none.
 */
public class GridDividerItemHeaderDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GridDividerItemHeaderDecoration(Context context) {
        space = (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position <= 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int column = (position - 1) % spanCount;
        // Each column keeps the same width: outer edges get a full space, inner edges share one.
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        outRect.top = space;
        outRect.bottom = 0;
    }
}
