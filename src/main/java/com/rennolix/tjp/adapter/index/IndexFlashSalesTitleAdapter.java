/*
 * Shows IndexFlashSalesModel sessions as cells with a show time and a status label. Both texts are
 * colored by the session's status, not by a stored selection. Taps forward position and model to
 * ConnectCallback. setModels replaces the list without notifying, so the caller must refresh.
 */
package com.rennolix.tjp.adapter.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.model.index.IndexFlashSalesModel;

import java.util.List;

/**
 * Flash-sale sessions: time and state; the running session (status 1) is highlighted.
 */
public class IndexFlashSalesTitleAdapter extends RecyclerView.Adapter<IndexFlashSalesTitleAdapter.ViewHolder> {

    private Context mContext;
    private List<IndexFlashSalesModel> models;
    private ConnectCallback callback;

    public IndexFlashSalesTitleAdapter(Context mContext, List<IndexFlashSalesModel> list, ConnectCallback itemCallback) {
        this.mContext = mContext;
        this.models = list;
        this.callback = itemCallback;
    }

    public List<IndexFlashSalesModel> getModels() {
        return models;
    }

    public void setModels(List<IndexFlashSalesModel> models) {
        this.models = models;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.index_flash_sales_title_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final IndexFlashSalesModel model = models.get(position);
        holder.time.setText(model.getShow_time());
        // Every switch branch assigns color, so both TextViews get a value on each bind, including
        // on recycled rows.
        int color;
        // Status 1 means running and 0 means upcoming. Every other value, 2 and unknown codes
        // alike, is shown as ended, whereas GoodsFlashSalesTitleAdapter shows unknown codes as
        // upcoming.
        switch (model.getStatus()) {
            case 1:
                holder.status.setText("抢购中");
                color = ContextCompat.getColor(mContext, R.color.text_color_1);
                break;
            case 0:
                holder.status.setText("即将开始");
                color = ContextCompat.getColor(mContext, R.color.text_color_4);
                break;
            default:
                holder.status.setText("已结束");
                color = ContextCompat.getColor(mContext, R.color.text_color_8);
                break;
        }
        // Time and status share one color, so the whole cell reflects the session's status.
        holder.time.setTextColor(color);
        holder.status.setTextColor(color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets the bound position and model. A tap does not change any
                // highlighting, because color depends only on status.
                if (callback != null)
                    callback.itemCallback(position, model);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the strip can be attached before sessions load.
        return models == null ? 0 : models.size();
    }

    public interface ConnectCallback {
        void itemCallback(int position, IndexFlashSalesModel model);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView time;
        public TextView status;

        public ViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.time);
            status = view.findViewById(R.id.status);
        }
    }
}
