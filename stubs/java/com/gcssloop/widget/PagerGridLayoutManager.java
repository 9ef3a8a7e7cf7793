// Stand-in for PagerGridLayoutManager (com.gcssloop.widget), written from the project's calls.
package com.gcssloop.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns, filled row by row, one page per RecyclerView width;
 * the pages lie side by side and a scroll comes to rest on a whole page.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 1;

    private final int rows;
    private final int columns;
    private final int orientation;
    private RecyclerView recyclerView;
    private PageListener pageListener;
    private int offset;
    private int pageCount = -1;
    private int currentPage = -1;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.orientation = orientation;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
        if (pageListener != null && pageCount >= 0) {
            pageListener.onPageSizeChanged(pageCount);
            pageListener.onPageSelect(Math.max(0, currentPage));
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation != HORIZONTAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) {
            return;
        }
        int pages = (state.getItemCount() + rows * columns - 1) / (rows * columns);
        if (pages != pageCount) {
            pageCount = pages;
            if (pageListener != null) {
                pageListener.onPageSizeChanged(pages);
            }
        }
        offset = Math.max(0, Math.min(offset, maxOffset(state.getItemCount())));
        fill(recycler, state);
        selectPage();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    /**
     * When a scroll stops between pages, it glides on to the nearer page.
     */
    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || recyclerView == null || pageLength() == 0) {
            return;
        }
        int target = Math.round(offset / (float) pageLength()) * pageLength() - offset;
        if (target != 0) {
            if (orientation == HORIZONTAL) {
                recyclerView.smoothScrollBy(target, 0);
            } else {
                recyclerView.smoothScrollBy(0, target);
            }
        } else {
            selectPage();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        offset = position / (rows * columns) * pageLength();
        requestLayout();
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int next = Math.max(0, Math.min(offset + delta, maxOffset(state.getItemCount())));
        int consumed = next - offset;
        offset = next;
        fill(recycler, state);
        return consumed;
    }

    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int pageLength = pageLength();
        int itemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / columns;
        int itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        int perPage = rows * columns;
        Rect insets = new Rect();
        for (int i = 0; i < state.getItemCount(); i++) {
            int page = i / perPage;
            int inPage = i % perPage;
            int left = getPaddingLeft() + inPage % columns * itemWidth;
            int top = getPaddingTop() + inPage / columns * itemHeight;
            if (orientation == HORIZONTAL) {
                left += page * pageLength - offset;
            } else {
                top += page * pageLength - offset;
            }
            if (left + itemWidth <= 0 || left >= getWidth() || top + itemHeight <= 0 || top >= getHeight()) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            calculateItemDecorationsForChild(child, insets);
            child.measure(
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, itemWidth - insets.left - insets.right), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, itemHeight - insets.top - insets.bottom), View.MeasureSpec.EXACTLY));
            layoutDecorated(child, left, top, left + itemWidth, top + itemHeight);
        }
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    private void selectPage() {
        int page = pageLength() == 0 ? 0 : Math.round(offset / (float) pageLength());
        if (page != currentPage) {
            currentPage = page;
            if (pageListener != null) {
                pageListener.onPageSelect(page);
            }
        }
    }

    private int pageLength() {
        return orientation == HORIZONTAL ? getWidth() : getHeight();
    }

    private int maxOffset(int itemCount) {
        int pages = (itemCount + rows * columns - 1) / (rows * columns);
        return Math.max(0, pages - 1) * pageLength();
    }
}
