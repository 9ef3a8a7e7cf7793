/*
 * Lays out channel entries as a horizontally paged grid of five columns and one or two rows, with
 * a GalleryNavigator dot row showing the page count and the current page. Each initChannels call
 * picks the row count and height from the list size, installs a fresh PagerGridLayoutManager and
 * binds or refreshes the adapter. It then sizes the dots from the item count. The page listener
 * moves the dot as the user pages.
 */
package com.rennolix.tjp.view.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.PagerGridLayoutManager;
import com.jfc.app.customviewlibs.view.GalleryNavigator;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.index.IndexChannelsAdapter;
import com.rennolix.tjp.biyingniao.model.index.IndexChannelsModel;

import java.util.List;

public class IndexChannelsView extends ConstraintLayout {
    private RecyclerView recyclerView;
    private GalleryNavigator galleryNavigator;
    /**
     * Set by each initChannels call: 1 for five or fewer entries, otherwise 2.
     */
    int rows = 1;
    /**
     * Passed to the adapter only when the adapter is created, so it must be set before the first
     * initChannels call.
     */
    private IndexViewCallback indexViewCallback;
    private IndexChannelsAdapter indexChannelsAdapter;
    private Context context;

    public IndexChannelsView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public IndexChannelsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public IndexChannelsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public IndexChannelsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.index_channels_view, this, true);
        recyclerView = findViewById(R.id.recyclerView);
        galleryNavigator = findViewById(R.id.galleryNavigator);
        galleryNavigator.setPaints(ContextCompat.getColor(context, R.color.text_color_10), ContextCompat.getColor(context, R.color.text_color_1));
    }

    public void initChannels(List<IndexChannelsModel> models) {
        // For example, seven models give 2 rows and a 170 dp tall grid, while five give 1 row at
        // 85 dp.
        if (models.size() <= 5) {
            rows = 1;
            recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(getContext(), 85)));/*85*/
        } else {
            rows = 2;
            recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(getContext(), 170)));
        }

        // A new manager is built on every call, so a change in the row count takes effect.
        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(
                rows, 5,/*rows, columns*/
                PagerGridLayoutManager.HORIZONTAL
        );

        // The listener belongs to this manager only, so each call that builds a new manager
        // attaches it again.
        layoutManager.setPageListener(pageListener/*监听*/);
        recyclerView.setLayoutManager(layoutManager);

        if (indexChannelsAdapter == null) {
            indexChannelsAdapter = new IndexChannelsAdapter(context, models, indexViewCallback);
            recyclerView.setAdapter(indexChannelsAdapter);
        } else {
            indexChannelsAdapter.setModels(models);
            indexChannelsAdapter.notifyDataSetChanged();
        }

        int pageSize = rows * 5/*rows, columns*/;
        // Reads the item count through the adapter bound just above, so this must come after
        // binding. This is ceiling division: 12 items with 2 rows give a page size of 10, 12 / 10
        // = 1, and the remainder of 2 adds a page, giving 2 dots. No items give 0.
        int pageCount = layoutManager.getItemCount() / pageSize;
        if (layoutManager.getItemCount() % pageSize != 0) pageCount += 1;

        galleryNavigator.setSize(pageCount);
    }

    PagerGridLayoutManager.PageListener pageListener = new PagerGridLayoutManager.PageListener() {
        @Override
        public void onPageSizeChanged(int pageSize) {
        }

        @Override
        public void onPageSelect(int pageIndex) {
            // The page index maps straight to a dot with no remainder step, since the dot count
            // was set to the page count.
            galleryNavigator.setPosition(pageIndex);
        }
    };

    /**
     * dp单位转换成像素px单位,适用于不同分辨率
     */
    public int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 85 dp at density 2
        // gives 170.5, which becomes 170.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setIndexViewCallback(IndexViewCallback indexViewCallback) {
        this.indexViewCallback = indexViewCallback;
    }
}
