// Stand-in for BannerViewPager 2.x (com.zhpan.bannerview), written from the project's calls, on androidx ViewPager2.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal pager of items, each page built by a ViewHolder from the HolderCreator. It may loop
 * past either end, turn pages by itself, and show the neighbouring pages at its sides. This
 * stand-in draws no page indicator.
 */
public class BannerViewPager<T, VH extends ViewHolder<T>> extends FrameLayout {

    /** Page style: the pages beside the current one show at the sides (see setRevealWidth). */
    public static final int PAGE_STYLE_MULTI_PAGE = 8;
    /** Transformer style: pages away from the centre shrink. */
    public static final int TRANSFORM_SCALE = 32;
    private static final int LOOP_ROUNDS = 1000;

    private final ViewPager2 viewPager;
    private final List<T> list = new ArrayList<>();
    private HolderCreator<VH> holderCreator;
    private int interval = 3000;
    private boolean canLoop = true;
    private boolean autoPlay = true;
    private int revealWidth;
    private int pageMargin;
    private int pageStyle;
    private int transformerStyle;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (list.size() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next < pageCount() ? next : 0, next < pageCount());
            }
            scheduleTurn();
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** No indicator is drawn here, so any visibility leaves it hidden. */
    public BannerViewPager<T, VH> setIndicatorVisibility(int visibility) {
        // The argument is ignored here. In BannerViewPager itself, this sets the visibility of the
        // page indicator it draws over the pages.
        return this;
    }

    /** No indicator is drawn here. */
    public BannerViewPager<T, VH> setIndicatorHeight(int height) {
        // The height is ignored here, whereas BannerViewPager sizes its page indicator with it.
        return this;
    }

    /** Width in pixels of each neighbouring page that shows beside the current one (multi-page style). */
    public BannerViewPager<T, VH> setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
        return this;
    }

    public BannerViewPager<T, VH> setPageTransformerStyle(int style) {
        this.transformerStyle = style;
        return this;
    }

    /** Gap in pixels between pages. */
    public BannerViewPager<T, VH> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T, VH> setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        return this;
    }

    /** ViewPager2 turns pages at its own speed; the duration is not applied. */
    public BannerViewPager<T, VH> setScrollDuration(int duration) {
        // The duration is ignored here, whereas BannerViewPager uses it as the time each page turn
        // takes.
        return this;
    }

    public BannerViewPager<T, VH> setHolderCreator(HolderCreator<VH> holderCreator) {
        this.holderCreator = holderCreator;
        return this;
    }

    /**
     * Shows the items, starting at the first.
     */
    public void create(List<T> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        applyPageStyle();
        viewPager.setAdapter(new PageAdapter());
        int start = pageCount() > list.size() ? pageCount() / 2 - (pageCount() / 2) % list.size() : 0;
        viewPager.setCurrentItem(start, false);
        scheduleTurn();
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Index in getList() of the page shown.
     */
    public int getCurrentItem() {
        return list.isEmpty() ? 0 : viewPager.getCurrentItem() % list.size();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(turnPage);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scheduleTurn();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleTurn();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private int pageCount() {
        return canLoop && list.size() > 1 ? list.size() * LOOP_ROUNDS : list.size();
    }

    private void scheduleTurn() {
        removeCallbacks(turnPage);
        if (autoPlay && interval > 0 && list.size() > 1 && holderCreator != null) {
            postDelayed(turnPage, interval);
        }
    }

    private void applyPageStyle() {
        RecyclerView inner = (RecyclerView) viewPager.getChildAt(0);
        int side = pageStyle == PAGE_STYLE_MULTI_PAGE ? revealWidth + pageMargin : 0;
        inner.setPadding(side, 0, side, 0);
        inner.setClipToPadding(false);
        CompositePageTransformer transformer = new CompositePageTransformer();
        transformer.addTransformer(new MarginPageTransformer(pageMargin));
        if (transformerStyle == TRANSFORM_SCALE) {
            transformer.addTransformer(new ViewPager2.PageTransformer() {
                @Override
                public void transformPage(@NonNull View page, float position) {
                    float scale = 1 - 0.15f * Math.min(1f, Math.abs(position));
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }
            });
        }
        viewPager.setPageTransformer(transformer);
        viewPager.setOffscreenPageLimit(side > 0 ? 1 : ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
    }

    private class PageAdapter extends RecyclerView.Adapter<PageHolder> {

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            VH holder = holderCreator.createViewHolder();
            View view = LayoutInflater.from(parent.getContext()).inflate(holder.getLayoutId(), parent, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new PageHolder(view, holder);
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            int real = position % list.size();
            holder.holder.onBind(holder.itemView, list.get(real), real, list.size());
        }

        @Override
        public int getItemCount() {
            return pageCount();
        }
    }

    private class PageHolder extends RecyclerView.ViewHolder {
        final VH holder;

        PageHolder(View itemView, VH holder) {
            super(itemView);
            this.holder = holder;
        }
    }
}
