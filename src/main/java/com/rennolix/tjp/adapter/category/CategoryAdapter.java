package com.rennolix.tjp.adapter.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.model.category.v3.BynCategoryModelV3;

import java.util.List;

/**
 * Left list of the category screen: one name per category, the entry at tagId highlighted.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    protected Context mContext;
    private List<BynCategoryModelV3> models;
    private ConnectCallback callback;
    private int tagId = 0;
    private final int itemLayout;

    public CategoryAdapter(Context mContext, List<BynCategoryModelV3> list, ConnectCallback itemCallback) {
        this(mContext, list, itemCallback, R.layout.category_item);
    }

    protected CategoryAdapter(Context mContext, List<BynCategoryModelV3> list, ConnectCallback itemCallback, int itemLayout) {
        this.mContext = mContext;
        this.itemLayout = itemLayout;
        this.models = list;
        this.callback = itemCallback;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int mTagId) {
        // Callers don't refresh, so the adapter redraws itself when the highlight moves.
        if (tagId == mTagId) return;
        this.tagId = mTagId;
        notifyDataSetChanged();
    }

    public List<BynCategoryModelV3> getModels() {
        return models;
    }

    public void setModels(List<BynCategoryModelV3> models) {
        this.models = models;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(itemLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BynCategoryModelV3 model = models.get(position);
        holder.name.setText(model.getName());
        showTag(holder, position == tagId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.itemCallback(position, model);
            }
        });
    }

    /**
     * Highlights the entry at tagId and clears the others.
     */
    protected void showTag(ViewHolder holder, boolean isTag) {
        holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, isTag ? R.color.white : R.color.category_bg_color));
        holder.name.setTextColor(ContextCompat.getColor(mContext, isTag ? R.color.text_color_1 : R.color.text_color_4));
        holder.line.setVisibility(isTag ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    public interface ConnectCallback {
        void itemCallback(int position, BynCategoryModelV3 category);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public View line;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            line = view.findViewById(R.id.line);
        }
    }
}
