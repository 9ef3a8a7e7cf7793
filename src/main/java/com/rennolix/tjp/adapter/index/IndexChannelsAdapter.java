/*
 * Binds IndexChannelsModel entries, or entries of any subtype, into index_grid_item cells with an
 * image and a title. Clicks go to the shared IndexViewCallback with the position and the model's
 * title, login flag, target type and target. This is the same call the banner pages make.
 * setModels only replaces the reference, so the caller must notify after it.
 */
package com.rennolix.tjp.adapter.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.model.index.IndexChannelsModel;
import com.rennolix.tjp.view.index.IndexViewCallback;

import java.util.List;

/**
 * Grid cell per channel: icon and title; a tap reports the channel's target. The zones grid
 * (IndexZonesAdapter) uses the same cells.
 */
public class IndexChannelsAdapter extends RecyclerView.Adapter<IndexChannelsAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The wildcard type lets the adapter take lists of any IndexChannelsModel subtype. Through
     * this field such a list is read-only, so items cannot be added via getModels.
     */
    private List<? extends IndexChannelsModel> models;
    private IndexViewCallback callback;

    public IndexChannelsAdapter(Context mContext, List<? extends IndexChannelsModel> list, IndexViewCallback callback) {
        this.mContext = mContext;
        this.models = list;
        this.callback = callback;
    }

    public List<? extends IndexChannelsModel> getModels() {
        return models;
    }

    public void setModels(List<? extends IndexChannelsModel> models) {
        this.models = models;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.index_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final IndexChannelsModel model = models.get(position);
        // The image string goes to the view exactly as the model returns it.
        holder.icon.setImageURI(model.getImage());
        holder.title.setText(model.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.indexViewItemCallback(position, model.getTitle(), model.getNeed_login(), model.getTarget_type(), model.getTarget());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid can be attached before data loads.
        return models == null ? 0 : models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView icon;
        public TextView title;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
        }
    }
}
