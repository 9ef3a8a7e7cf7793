/*
 * Lays out zone entries as a horizontally paged grid of five columns and one or two rows, chosen
 * from the list size. Each initZones call sets the grid height, installs a new
 * PagerGridLayoutManager and then binds or refreshes the adapter. Unlike the channel view, it has
 * no page indicator or page listener.
 */
package com.rennolix.tjp.view.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.PagerGridLayoutManager;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.index.IndexZonesAdapter;
import com.rennolix.tjp.biyingniao.model.index.IndexZoneModel;

import java.util.List;

public class IndexZonesView extends ConstraintLayout {
    private RecyclerView recyclerView;
    /**
     * Set by each initZones call: 1 for up to five entries, 2 above that.
     */
    int rows = 1;
    /**
     * Reaches the adapter only at its creation, so it must be set before the first initZones call.
     */
    private IndexViewCallback indexViewCallback;
    private IndexZonesAdapter indexZonesAdapter;
    private Context context;

    public IndexZonesView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public IndexZonesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public IndexZonesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public IndexZonesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.index_zones_view, this, true);
        recyclerView = findViewById(R.id.recyclerView);
    }

    public void initZones(List<IndexZoneModel> models) {
        // For example, six models give 2 rows and a 170 dp tall grid.
        if (models.size() <= 5) {
            rows = 1;
            recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(getContext(), 85)));/*85*/
        } else {
            rows = 2;
            recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(getContext(), 170)));
        }

        // Rebuilt on every call, so the row count chosen above always applies.
        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(
                rows, 5,/*rows, columns*/
                PagerGridLayoutManager.HORIZONTAL
        );

        recyclerView.setLayoutManager(layoutManager);

        // The adapter is created once. Later calls swap its list and refresh it.
        if (indexZonesAdapter == null) {
            indexZonesAdapter = new IndexZonesAdapter(context, models, indexViewCallback);
            recyclerView.setAdapter(indexZonesAdapter);
        } else {
            indexZonesAdapter.setModels(models);
            indexZonesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * dp单位转换成像素px单位,适用于不同分辨率
     */
    public int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 85 dp at density 3
        // gives 255.5, which becomes 255.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Only stores the callback; an adapter that already exists keeps the one it was given.
     */
    public void setIndexViewCallback(IndexViewCallback indexViewCallback) {
        this.indexViewCallback = indexViewCallback;
    }
}
