/*
 * Shows flash-sale sessions in a horizontal list and, below it, the goods of one chosen session in
 * a three-column vertical grid. initFlashSales binds the sessions, picks a session from the status
 * values, binds its goods and shows the view. When the list is null or empty, it hides the view
 * instead. Clicks on the whole view, on a session or on a goods item all reach the one
 * ConnectCallback, which receives no arguments.
 */
package com.rennolix.tjp.view.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.index.IndexFlashSalesGoodsGridAdapter;
import com.rennolix.tjp.adapter.index.IndexFlashSalesTitleAdapter;
import com.rennolix.tjp.biyingniao.model.goods.BynFlashSalesGoodsModel;
import com.rennolix.tjp.biyingniao.model.index.IndexFlashSalesModel;

import java.util.List;

public class IndexFlashSalesView extends ConstraintLayout {

    /**
     * Its click listener reports a tap anywhere on the view.
     */
    private ConstraintLayout mainView;
    private RecyclerView recyclerView;
    private RecyclerView goodsRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private IndexFlashSalesTitleAdapter indexFlashSalesTitleAdapter;
    private IndexFlashSalesGoodsGridAdapter indexFlashSalesGoodsGridAdapter;
    private Context context;
    /**
     * Set again on each call. If no session in the list has status 1, the first session is used.
     */
    private int position = 0;

    public IndexFlashSalesView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public IndexFlashSalesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public IndexFlashSalesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public IndexFlashSalesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.index_flash_sales_view, this, true);
        mainView = findViewById(R.id.mainView);
        recyclerView = findViewById(R.id.recyclerView);

        // Both layout managers are set once here and kept across initFlashSales calls.
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager/*布局管理器*/);

        goodsRecyclerView = findViewById(R.id.goodsRecyclerView);

        // Three goods per row, scrolling vertically.
        gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsRecyclerView.setLayoutManager(gridLayoutManager/*布局管理器*/);

        mainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time, so one set later still takes effect.
                if (callback != null) callback.itemCallback();
            }
        });
    }

    public void initFlashSales(final List<IndexFlashSalesModel> models) {
        // The session adapter gets the whole list, whatever each session's status. Later calls
        // replace its list.
        if (indexFlashSalesTitleAdapter == null) {
            indexFlashSalesTitleAdapter = new IndexFlashSalesTitleAdapter(context, models, indexFlashSalesTitleAdapterConnectCallback);
            recyclerView.setAdapter(indexFlashSalesTitleAdapter);
        } else {
            indexFlashSalesTitleAdapter.setModels(models);
            indexFlashSalesTitleAdapter.notifyDataSetChanged();
        }

        if (models != null && models.size() > 0) {
            // The last session with status 1 supplies the goods grid
            position = 0;
            for (int i = 0; i < models.size(); i++) {
                // For example, statuses 2, 1, 1, 0 leave position at 2. With no status 1 at all,
                // it stays 0.
                if (models.get(i).getStatus() == 1) position = i;
            }

            // Makes the view visible again if an earlier empty list hid it.
            setVisibility(View.VISIBLE);
            if (indexFlashSalesGoodsGridAdapter == null) {
                // Goods come from the chosen session only; the goods of other sessions are not
                // shown.
                indexFlashSalesGoodsGridAdapter = new IndexFlashSalesGoodsGridAdapter(context, models.get(position).getData(), indexFlashSalesGoodsGridAdapterConnectCallback);
                goodsRecyclerView.setAdapter(indexFlashSalesGoodsGridAdapter);
            } else {
                indexFlashSalesGoodsGridAdapter.setModels(models.get(position).getData());
                indexFlashSalesGoodsGridAdapter.notifyDataSetChanged();
            }
        } else {
            // GONE takes the view out of layout so it uses no space. The goods grid keeps its
            // previous data.
            setVisibility(View.GONE);
        }
    }

    /**
     * While null, every click is ignored.
     */
    private ConnectCallback callback;

    /**
     * Drops the position and model, so the host cannot tell which session was tapped.
     */
    private IndexFlashSalesTitleAdapter.ConnectCallback indexFlashSalesTitleAdapterConnectCallback = new IndexFlashSalesTitleAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, IndexFlashSalesModel model) {
            if (callback != null) callback.itemCallback();
        }
    };

    /**
     * Drops the position and model, so the host cannot tell which goods item was tapped.
     */
    private IndexFlashSalesGoodsGridAdapter.ConnectCallback indexFlashSalesGoodsGridAdapterConnectCallback = new IndexFlashSalesGoodsGridAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynFlashSalesGoodsModel model) {
            if (callback != null) callback.itemCallback();
        }
    };

    /**
     * One signal serves all three click sources.
     */
    public interface ConnectCallback {
        void itemCallback();
    }

    public void setCallback(ConnectCallback callback) {
        this.callback = callback;
    }
}
