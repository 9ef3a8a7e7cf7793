/*
 * Binds each category to a row holding its name and a nested three-column grid. Every bind builds
 * a fresh CategoryGridAdapter over that category's children and passes down the same
 * ConnectCallback, so a tap on any grid cell reaches one listener with the child model. setModels
 * only replaces the list reference, so the caller must notify the adapter before the screen
 * changes.
 */
package com.rennolix.tjp.adapter.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.model.category.v3.BynCategoryModelV3;

import java.util.List;

/**
 * Right list of the category screen: per category its name over a 3-column grid of its children.
 */
public class CategoryChildAdapter extends RecyclerView.Adapter<CategoryChildAdapter.ViewHolder> {

    private Context mContext;
    private List<BynCategoryModelV3> models;
    /**
     * Never called here; it is handed to each nested grid adapter so that taps on child cells
     * surface through it.
     */
    private CategoryGridAdapter.ConnectCallback callback;

    public CategoryChildAdapter(Context mContext, List<BynCategoryModelV3> list, CategoryGridAdapter.ConnectCallback itemCallback) {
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.category_child_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The layout manager is set once per holder at creation rather than on each bind, so
        // recycled rows keep theirs. With 3 columns, 7 children fill grid rows of 3, 3 and 1.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // With nested scrolling off, the inner grid does not take scroll gestures, so the outer
        // list scrolls as one.
        holder.recyclerView.setNestedScrollingEnabled(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BynCategoryModelV3 model = models.get(position);
        holder.name.setText(model.getName());
        // A new adapter per bind replaces whatever a recycled holder showed before.
        holder.recyclerView.setAdapter(new CategoryGridAdapter(mContext, model.getChildren(), callback));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return models == null ? 0 : models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public RecyclerView recyclerView;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            recyclerView = view.findViewById(R.id.recyclerView);
        }
    }
}
