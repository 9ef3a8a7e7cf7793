/*
 * Shows flash-sale sessions as a strip of time and status labels and tracks one selected index,
 * tagId. The selected row is drawn white; the others use flash_sales_title_color. setModels picks
 * the first selection and setTagId changes it. Neither one notifies the adapter, so the caller
 * must refresh before colors update. Taps only report the position and session to the callback;
 * the selection changes only through setTagId.
 */
package com.rennolix.tjp.adapter.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.model.goods.BynFlashSalesTimeModel;

import java.util.List;

/**
 * The strip of flash-sale sessions. tagId (the highlighted session) starts at the session on now.
 */
public class GoodsFlashSalesTitleAdapter extends RecyclerView.Adapter<GoodsFlashSalesTitleAdapter.ViewHolder> {

    private Context mContext;
    private List<BynFlashSalesTimeModel> models;
    private ConnectCallback callback;
    /**
     * Index into models of the highlighted session; it is not range-checked against the list.
     */
    private int tagId = 0;

    public GoodsFlashSalesTitleAdapter(Context mContext, List<BynFlashSalesTimeModel> list, ConnectCallback itemCallback) {
        this.mContext = mContext;
        this.callback = itemCallback;
        setModels(list);
    }

    /**
     * Resets tagId to 0, then selects the first session with status 1. Statuses [2, 2, 1, 0] give
     * tagId 2; a list with no running session, or a null list, leaves 0.
     */
    public void setModels(List<BynFlashSalesTimeModel> models) {
        this.models = models;
        tagId = 0;
        for (int i = 0; models != null && i < models.size(); i++) {
            if (models.get(i).getStatus() == 1) {
                tagId = i;
                break;
            }
        }
    }

    public int getTagId() {
        return tagId;
    }

    /**
     * Takes the index as given, with no bounds check. An index outside the list highlights no row.
     */
    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.goods_flash_sales_title_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BynFlashSalesTimeModel model = models.get(position);
        holder.showTime.setText(model.getShow_time());
        // Status 1 and status 2 get their own labels (on sale now, ended). Every other value,
        // including 0, is shown as starting soon.
        switch (model.getStatus()) {
            case 1:
                holder.status.setText("抢购中");
                break;
            case 2:
                holder.status.setText("已结束");
                break;
            default:
                holder.status.setText("即将开始");
                break;
        }
        // Both texts get their color on every bind, because a recycled row may still carry the
        // previous highlight.
        int color = ContextCompat.getColor(mContext, position == tagId ? R.color.white : R.color.flash_sales_title_color);
        holder.showTime.setTextColor(color);
        holder.status.setTextColor(color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.itemCallback(position, model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    public interface ConnectCallback {
        void itemCallback(int position, BynFlashSalesTimeModel model);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView showTime;
        public TextView status;

        public ViewHolder(View view) {
            super(view);
            showTime = view.findViewById(R.id.showTime);
            status = view.findViewById(R.id.status);
        }
    }
}
