/*
 * Generic row of tags over any model type. Subclasses supply getTagName, and the adapter keeps one
 * selected index in tagId, painting that tag with the select colour and background and every other
 * tag with the normal ones. A tap only reports the position and model. The selection changes when
 * the caller passes the index to setTagId, which redraws every tag.
 */
package com.rennolix.tjp.adapter.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;

import java.util.List;

/**
 * Horizontal row of coupon category tags with one selected tag. Subclasses say which text a model shows.
 */
public abstract class CouponCategoryTagAdapter<T> extends RecyclerView.Adapter<CouponCategoryTagAdapter.ViewHolder> {

    protected Context mContext;
    protected List<T> models;
    protected ConnectCallback callback;
    /**
     * Index into models of the selected tag, starting at the first. An index outside the list
     * highlights nothing.
     */
    private int tagId = 0;

    public CouponCategoryTagAdapter(Context mContext, List<T> list, ConnectCallback itemCallback) {
        this.mContext = mContext;
        this.models = list;
        this.callback = itemCallback;
    }

    /**
     * The text a tag shows for its model.
     */
    protected abstract String getTagName(T model);

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int mTagId) {
        // Skipping a repeated index avoids a needless full rebind.
        if (tagId == mTagId) return;
        this.tagId = mTagId;
        // A full refresh, because both the old and the new selected tag need restyling.
        notifyDataSetChanged();
    }

    public List<T> getModels() {
        return models;
    }

    public void setModels(List<T> models) {
        this.models = models;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.coupon_category_tag_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final T model = models.get(position);
        holder.name.setText(getTagName(model));
        //修改选中状态
        if (position == tagId) {
            holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.coupon_tag_select_color));
            holder.name.setBackgroundResource(R.drawable.coupon_tag_select_bg);
        } else {
            holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_4));
            holder.name.setBackgroundResource(R.drawable.coupon_tag_bg);
        }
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
        // A null list shows no tags.
        return models == null ? 0 : models.size();
    }

    public interface ConnectCallback {
        /**
         * Takes Object because the interface is not generic; implementers cast it to the
         * subclass's model type.
         */
        void itemCallback(int position, Object object);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
        }
    }
}
