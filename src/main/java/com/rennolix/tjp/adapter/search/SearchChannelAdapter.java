/*
 * Renders a row of channel names in which only the position equal to tagId is drawn in
 * colorPrimary with its underline shown. Every other tab uses text_color_4 and sets its underline
 * to INVISIBLE rather than GONE, so the layout does not shift when the selection moves. A tap only
 * reports the position and name through ConnectCallback and does not move the highlight, so the
 * owner calls setTagId to select a tab.
 */
package com.rennolix.tjp.adapter.search;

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
 * One row of channel tabs; the tab at tagId is highlighted and underlined.
 */
public class SearchChannelAdapter extends RecyclerView.Adapter<SearchChannelAdapter.ViewHolder> {

    private Context mContext;
    private List<String> models;
    private ConnectCallback callback;
    /**
     * The selected index starts at 0, so the first tab is highlighted before any call to setTagId.
     * An index outside the list highlights nothing.
     */
    private int tagId = 0;

    public SearchChannelAdapter(Context mContext, List<String> list, ConnectCallback itemCallback) {
        this.mContext = mContext;
        this.models = list;
        this.callback = itemCallback;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        // An unchanged index skips the full rebind. Any other value redraws every tab, because the
        // old tab and the new tab both change how they look.
        if (this.tagId == tagId) return;
        this.tagId = tagId;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_channel_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(models.get(position));
        boolean selected = position == tagId;
        holder.name.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.colorPrimary : R.color.text_color_4));
        holder.line.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, which matches the tab only while every
                // list change is followed by a full notify.
                if (callback != null)
                    callback.itemCallback(position, models.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    public interface ConnectCallback {
        void itemCallback(int position, String name);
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
