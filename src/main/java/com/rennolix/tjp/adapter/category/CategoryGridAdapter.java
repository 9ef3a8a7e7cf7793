/*
 * Binds sub-category models to grid cells that show the model's icon URI and its name, and
 * forwards a tap on a cell to ConnectCallback with its position and model. CategoryChildAdapter
 * creates one of these per parent category and gives each the same callback, so one listener
 * serves every grid.
 */
package com.rennolix.tjp.adapter.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.model.category.v3.BynCategoryModelV3;

import java.util.List;

/**
 * Grid cell per sub-category: icon and name.
 */
public class CategoryGridAdapter extends RecyclerView.Adapter<CategoryGridAdapter.ViewHolder> {

    private Context mContext;
    private List<BynCategoryModelV3> models;
    /**
     * May be null, in which case taps on cells do nothing.
     */
    private ConnectCallback callback;

    public CategoryGridAdapter(Context mContext, List<BynCategoryModelV3> list, ConnectCallback itemCallback) {
        this.mContext = mContext;
        this.models = list;
        this.callback = itemCallback;
    }

    public List<BynCategoryModelV3> getModels() {
        return models;
    }

    public void setModels(List<BynCategoryModelV3> models) {
        this.models = models;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.category_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BynCategoryModelV3 model = models.get(position);
        // The icon string is loaded as a URI by the Fresco drawee view.
        holder.icon.setImageURI(model.getIcon());
        holder.name.setText(model.getName());
        // A new listener per bind captures this position and model, so the callback gets the index
        // within this child list, not within the outer category list.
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
        // A null list shows no cells.
        return models == null ? 0 : models.size();
    }

    /**
     * Implemented by the screen; position is the index in the list of the grid adapter that fired.
     */
    public interface ConnectCallback {
        void itemCallback(int position, BynCategoryModelV3 category);
    }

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
