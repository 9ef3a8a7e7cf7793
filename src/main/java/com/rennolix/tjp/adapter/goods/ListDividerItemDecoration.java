/*
 * Reserves dividerHeight pixels below each row that hasDivider accepts and paints a divider_color
 * bar into that gap. The bar spans the parent's width minus its horizontal padding. getItemOffsets
 * and onDraw use the same hasDivider test, so the reserved gap and the drawn bar stay in step.
 * Subclasses such as ListDividerItemHeaderDecoration change which rows qualify.
 */
package com.rennolix.tjp.adapter.goods;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;

/**
 * A one-pixel line under every row of a vertical list.
 */
public class ListDividerItemDecoration extends RecyclerView.ItemDecoration {

    protected final Paint paint = new Paint();
    protected final int dividerHeight;

    public ListDividerItemDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.divider_color));
        // Density is cut down to whole pixels and never drops below 1. For example, density 0.75
        // gives 1 and density 2.625 gives 2.
        dividerHeight = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    /**
     * Whether the row at this adapter position gets a divider.
     */
    protected boolean hasDivider(int position) {
        // NO_POSITION marks a view with no adapter position, such as one being removed, so that
        // view gets no gap.
        return position != RecyclerView.NO_POSITION;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(parent.getChildAdapterPosition(view))) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent.getChildAdapterPosition(child))) continue;
            // The bar starts at the child's bottom edge, inside the space that getItemOffsets
            // added.
            int top = child.getBottom();
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerHeight, paint);
        }
    }
}
