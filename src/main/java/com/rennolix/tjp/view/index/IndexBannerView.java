/*
 * Shows a row of banner pages in a ViewPager sized to the screen width minus 20 dp, with a
 * GalleryNavigator dot row that follows the current page. The first initBanner call creates the
 * adapter and attaches a page listener. Later calls only swap in the new model list. Auto-advance
 * runs through one Handler and one Runnable: each post moves the pager one page forward after 3000
 * ms, a user drag cancels the pending post, and the idle state that follows a scroll posts the
 * next one. onResume and onPause start and stop this cycle.
 */
package com.rennolix.tjp.view.index;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.jfc.app.customviewlibs.view.GalleryNavigator;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.index.IndexBannerAdapter;
import com.rennolix.tjp.biyingniao.model.index.IndexBannerModel;

import java.util.List;

public class IndexBannerView extends ConstraintLayout {
    private ViewPager bannerViewPager;
    private IndexBannerAdapter indexBannerAdapter;


    private GalleryNavigator galleryNavigator;
    private float screenWidth, screenHeight;
    private DisplayMetrics localDisplayMetrics;
    private Context context;
    /**
     * Read once per instance in initView. On a 1080 px wide screen at density 3, dip2px gives 60,
     * so the pager is 1020 px wide and 408 px high.
     */
    public static double ratio = 0.4;// 宽度 : 高度 = 5 : 2
    private float itemWidth, itemHeight;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * view, and nextPageRunnable runs on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * A single Runnable instance lets removeCallbacks cancel exactly the pending advance, so at
     * most one stays queued.
     */
    private Runnable nextPageRunnable = new Runnable() {
        public void run() {
            showBanner();
        }
    };
    /**
     * Handed to the adapter only when the adapter is created, so it must be set before the first
     * initBanner call to reach it.
     */
    private IndexViewCallback indexViewCallback;

    public IndexBannerView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public IndexBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public IndexBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public IndexBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.index_banner_view, this, true);
        bannerViewPager = findViewById(R.id.bannerViewPager);

        localDisplayMetrics = getResources().getDisplayMetrics();
        screenWidth = localDisplayMetrics.widthPixels;
        screenHeight = localDisplayMetrics.heightPixels;

        // Computed once here from the screen metrics, so later size changes are not picked up.
        itemWidth = screenWidth - dip2px(getContext(), 20);
        itemHeight = (float) (itemWidth * ratio);

        galleryNavigator = findViewById(R.id.galleryNavigator);
        galleryNavigator.setPaints(ContextCompat.getColor(context, R.color.text_color_10), ContextCompat.getColor(context, R.color.text_color_1));

    }

    public void initBanner(final List<IndexBannerModel> models) {
        // Sized from the full list. A null list throws here before anything else changes.
        galleryNavigator.setSize(models.size());

        if (indexBannerAdapter == null) {
            // The size is applied only on the first call. It uses the ConstraintLayout
            // LayoutParams this class inherits.
            bannerViewPager.setLayoutParams(new LayoutParams((int) itemWidth, (int) itemHeight));

            indexBannerAdapter = new IndexBannerAdapter(context, models, indexViewCallback);
            bannerViewPager.setAdapter(indexBannerAdapter);

            // Auto-scroll pauses while the user drags and resumes once the pager is idle
            bannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The pager position can run past the list, so the remainder maps it back to a
                    // dot. For example, position 7 with 3 models gives dot 1.
                    galleryNavigator.setPosition(position % indexBannerAdapter.getModels().size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    System.out.println("onPageScrollStateChanged=" + state);
                    switch (state) {
                        case ViewPager.SCROLL_STATE_IDLE:
                        // Settling falls through to the same call, which only acts on the idle
                        // state, so settling leaves the timer as it is.
                        case ViewPager.SCROLL_STATE_SETTLING:
                            addCallbacksHandler(state);
                            break;
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            // Cancels the pending advance so it cannot move the page under the
                            // user's finger.
                            removeCallbacksHandler();
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            // The layout size and page listener from the first call stay in place; only the data
            // changes.
            indexBannerAdapter.setModels(models);
            indexBannerAdapter.notifyDataSetChanged();
        }

        // Restarts the 3000 ms countdown on every call, first or later.
        addCallbacksHandler();
    }

    private void addCallbacksHandler(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            addCallbacksHandler();
        }
    }

    private void addCallbacksHandler() {
        // Removing first keeps repeated calls from queuing more than one advance.
        removeCallbacksHandler();
        mHandler.postDelayed(nextPageRunnable, 3000);
    }

    private void removeCallbacksHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacks(nextPageRunnable);
        }
    }

    /**
     * Does not post itself again. When the smooth scroll ends in the idle state, the listener
     * posts the next advance.
     */
    private void showBanner() {
        if (indexBannerAdapter != null && indexBannerAdapter.getModels() != null) {
            int next = bannerViewPager.getCurrentItem() + 1;
            bannerViewPager.setCurrentItem(next, true);
        }
    }

    /**
     * dp单位转换成像素px单位,适用于不同分辨率
     */
    public int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 20 dp at density
        // 2.75 gives 55.5, which becomes 56.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Restarts the countdown. onPause drops the pending advance, so nothing fires while paused.
     */
    public void onResume() {
        addCallbacksHandler();
    }

    public void onPause() {
        removeCallbacksHandler();
    }

    public void setIndexViewCallback(IndexViewCallback indexViewCallback) {
        this.indexViewCallback = indexViewCallback;
    }
}
