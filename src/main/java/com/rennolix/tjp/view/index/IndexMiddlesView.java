/*
 * Shows a strip of middle pages in a ViewPager as wide as the screen less 20 dp and one fifth as
 * tall, with a GalleryNavigator dot row that follows the page. The first initMiddles call creates
 * the adapter and page listener; later calls swap only the models. One Handler and one Runnable
 * drive auto-advance: every 3000 ms the pager moves one page forward, a drag cancels the pending
 * move, and the idle state after a scroll queues the next one. onResume and onPause start and stop
 * that cycle.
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
import com.rennolix.tjp.adapter.index.IndexMiddlesAdapter;
import com.rennolix.tjp.biyingniao.model.index.IndexMiddlesModel;

import java.util.List;

public class IndexMiddlesView extends ConstraintLayout {
    private ViewPager middlesViewPager;
    private IndexMiddlesAdapter indexMiddlesAdapter;


    private GalleryNavigator galleryNavigator;
    private float screenWidth, screenHeight;
    private DisplayMetrics localDisplayMetrics;
    private Context context;
    /**
     * Read once per instance in initView. At 1080 px width and density 3, the pager is 1020 px by
     * 204 px.
     */
    public static double ratio = 0.2;// 宽度 : 高度 = 5 : 1
    private float itemWidth, itemHeight;
    /**
     * Created without a Looper argument, so posts run on the thread that built the view.
     */
    private Handler mHandler = new Handler();
    /**
     * One shared instance lets removeCallbacks cancel exactly the queued advance.
     */
    private Runnable nextPageRunnable = new Runnable() {//Runnable是一个接口，在接口内有一个run()方法
        public void run() {
            showBanner();
        }
    };
    /**
     * Passed to the adapter only when the adapter is created, so it must be set before the first
     * initMiddles call.
     */
    private IndexViewCallback indexViewCallback;

    public IndexMiddlesView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public IndexMiddlesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public IndexMiddlesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public IndexMiddlesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.index_middles_view, this, true);
        middlesViewPager = findViewById(R.id.middlesViewPager);
        localDisplayMetrics = getResources().getDisplayMetrics();
        screenWidth = localDisplayMetrics.widthPixels;
        screenHeight = localDisplayMetrics.heightPixels;

        // Computed once here, so later changes to the screen size are not applied.
        itemWidth = screenWidth - dip2px(getContext(), 20);
        itemHeight = (float) (itemWidth * ratio);

        galleryNavigator = findViewById(R.id.galleryNavigator);
        galleryNavigator.setPaints(ContextCompat.getColor(context, R.color.text_color_10), ContextCompat.getColor(context, R.color.text_color_1));
    }

    public void initMiddles(final List<IndexMiddlesModel> models) {
        // Sized from the full list. A null list throws here before any state changes.
        galleryNavigator.setSize(models.size());
        if (indexMiddlesAdapter == null) {
            // Applied only on the first call. Later lists keep this size.
            middlesViewPager.setLayoutParams(new LayoutParams((int) itemWidth, (int) itemHeight));

            indexMiddlesAdapter = new IndexMiddlesAdapter(context, models, indexViewCallback);
            middlesViewPager.setAdapter(indexMiddlesAdapter);

            // Auto-scroll pauses while the user drags and resumes once the pager is idle
            middlesViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The adapter holds the list of the latest initMiddles call. An empty list would
                    // divide by zero.
                    galleryNavigator.setPosition(position % indexMiddlesAdapter.getModels().size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    switch (state) {
                        case ViewPager.SCROLL_STATE_IDLE:
                        // Settling falls through, but the called method acts only on idle, so
                        // settling changes nothing.
                        case ViewPager.SCROLL_STATE_SETTLING:
                            addCallbacksHandler(state);
                            break;
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            // Cancels the pending advance while the user's finger moves the pages.
                            removeCallbacksHandler();
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            // The listener and size from the first call stay; only the data is swapped.
            indexMiddlesAdapter.setModels(models);
            indexMiddlesAdapter.notifyDataSetChanged();
        }
        // Starts or restarts the 3000 ms countdown after every call.
        addCallbacksHandler();
    }

    private void addCallbacksHandler(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            addCallbacksHandler();
        }
    }

    private void addCallbacksHandler() {
        // Removing first means repeated calls never stack more than one pending advance.
        removeCallbacksHandler();
        mHandler.postDelayed(nextPageRunnable, 3000);
    }

    private void removeCallbacksHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacks(nextPageRunnable);
        }
    }

    /**
     * Moves one page and does not repost. The next post comes from the idle state the pager
     * reports after the smooth scroll.
     */
    private void showBanner() {
        if (indexMiddlesAdapter != null && indexMiddlesAdapter.getModels() != null) {
            int next = middlesViewPager.getCurrentItem() + 1;
            middlesViewPager.setCurrentItem(next, true);
        }
    }

    /**
     * dp单位转换成像素px单位,适用于不同分辨率
     */
    public int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 28.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Restarts the countdown. onPause removes it so no page change fires while paused.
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
