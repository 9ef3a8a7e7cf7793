// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), written from the project's calls.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Wraps one scrolling child. Pulling the child down past the header's height while it is at its
 * top starts a refresh; pulling it up past the footer's height while it is at its end starts a
 * load-more. startRefresh()/startLoadMore() start them from code too; the listener is told, and
 * finishRefreshing()/finishLoadmore() end them. Both are on by default.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private static final float DRAG_RATE = 0.5f;

    private final FrameLayout headerFrame;
    private final FrameLayout footerFrame;
    private final int headerHeight;
    private final int footerHeight;
    private final int maxPull;
    private final int touchSlop;
    private IHeaderView headerView;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downX;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragMode;
    private float offset;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);
        footerHeight = (int) (50 * density);
        maxPull = (int) (150 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerFrame = new FrameLayout(context);
        addView(headerFrame, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        footerFrame = new FrameLayout(context);
        ProgressBar footer = new ProgressBar(context);
        int size = (int) (28 * density);
        footerFrame.addView(footer, new LayoutParams(size, size, Gravity.CENTER));
        addView(footerFrame, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight, Gravity.BOTTOM));
        applyOffset(0);
    }

    public void setHeaderView(IHeaderView header) {
        headerFrame.removeAllViews();
        headerView = header;
        if (header != null) {
            header.reset();
            headerFrame.addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void startRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        applyOffset(headerHeight);
        if (headerView != null) {
            headerView.startAnim();
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void startLoadMore() {
        if (refreshing || loadingMore || !enableLoadmore) {
            return;
        }
        loadingMore = true;
        applyOffset(-footerHeight);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        applyOffset(0);
    }

    public void finishLoadmore() {
        if (!loadingMore) {
            return;
        }
        loadingMore = false;
        applyOffset(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragMode = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == 0 && !startDrag(ev)) {
                    return true;
                }
                float pulled = (ev.getY() - downY - dragMode * touchSlop) * DRAG_RATE;
                applyOffset(dragMode > 0 ? Math.max(0, Math.min(maxPull, pulled)) : Math.min(0, Math.max(-maxPull, pulled)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int mode = dragMode;
                dragMode = 0;
                if (mode > 0 && offset >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else if (mode < 0 && -offset >= footerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startLoadMore();
                } else if (mode != 0) {
                    applyOffset(0);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Decides from a move whether the content is being pulled past its top or its end.
     */
    private boolean startDrag(MotionEvent ev) {
        if (refreshing || loadingMore) {
            return false;
        }
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(ev.getX() - downX)) {
            return false;
        }
        View content = getContent();
        if (dy > 0 && enableRefresh && (content == null || !content.canScrollVertically(-1))) {
            dragMode = 1;
        } else if (dy < 0 && enableLoadmore && (content == null || !content.canScrollVertically(1))) {
            dragMode = -1;
        }
        return dragMode != 0;
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerFrame && child != footerFrame) {
                return child;
            }
        }
        return null;
    }

    private void applyOffset(float value) {
        offset = value;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(value);
        }
        headerFrame.setTranslationY(value - headerHeight);
        footerFrame.setTranslationY(footerHeight + value);
        if (headerView != null && !refreshing) {
            if (value > 0) {
                headerView.onPullingDown(value / headerHeight);
            } else {
                headerView.reset();
            }
        }
    }
}
