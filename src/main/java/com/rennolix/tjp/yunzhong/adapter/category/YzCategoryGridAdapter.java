/*
 * Fills a grid with one cell per Yz category, loading its image through Fresco and showing its
 * title. A tap on a cell reports its position and category to a ConnectCallback. The list is held
 * by reference: setModels swaps it without notifying the RecyclerView, so the caller triggers the
 * redraw, and getModels returns that same list.
 */
package com.rennolix.tjp.yunzhong.adapter.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.R;
import com.rennolix.tjp.yunzhong.model.category.YzCategoriesModel;

import java.util.List;

/**
 * Grid cell per Yz sub-category: image and title.
 */
public class YzCategoryGridAdapter extends RecyclerView.Adapter<YzCategoryGridAdapter.ViewHolder> {

    private Context mContext;
    private List<YzCategoriesModel> models;
    private ConnectCallback callback;

    public YzCategoryGridAdapter(Context mContext, List<YzCategoriesModel> list, ConnectCallback itemCallback) {
        this.mContext = mContext;
        this.models = list;
        this.callback = itemCallback;
    }

    public List<YzCategoriesModel> getModels() {
        return models;
    }

    public void setModels(List<YzCategoriesModel> models) {
        this.models = models;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.category_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final YzCategoriesModel model = models.get(position);
        // The image string goes to setImageURI unchanged, so it must already be a URI that Fresco
        // can load.
        holder.icon.setImageURI(model.getImage());
        holder.name.setText(model.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position here is the one captured when the cell was bound, so it matches the
                // list only until items move without a rebind; the category passed is always the
                // bound object.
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
        void itemCallback(int position, YzCategoriesModel category);
    }

    /**
     * Looks up the icon and name once per inflated cell, and onBindViewHolder only sets their
     * content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView icon;
        public TextView name;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            name = view.findViewById(R.id.name);
        }
    }
}
