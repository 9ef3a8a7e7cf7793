/*
 * Lists keyword strings in rows whose layout is chosen at construction, with search_suggest_item
 * as the default, so one adapter can serve different keyword screens. Any layout passed in must
 * contain a TextView with id name. A tap reports the position and the keyword through
 * ConnectCallback.
 */
package com.rennolix.tjp.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;

import java.util.List;

/**
 * A list of keywords (suggestions, history or hot words); a tap reports the keyword.
 */
public class SearchSuggestAdapter extends RecyclerView.Adapter<SearchSuggestAdapter.ViewHolder> {

    private Context mContext;
    private List<String> models;
    private ConnectCallback callback;
    /**
     * One layout resource id is used for every row, because the adapter has a single view type.
     */
    private int itemLayout;

    public SearchSuggestAdapter(Context mContext, List<String> list, ConnectCallback itemCallback) {
        // Delegates to the full constructor with the default row layout.
        this(mContext, list, R.layout.search_suggest_item, itemCallback);
    }

    public SearchSuggestAdapter(Context mContext, List<String> list, int itemLayout, ConnectCallback itemCallback) {
        this.mContext = mContext;
        this.models = list;
        this.itemLayout = itemLayout;
        this.callback = itemCallback;
    }

    public void setModels(List<String> models) {
        // This does not notify the adapter, so the caller must call notifyDataSetChanged or the
        // rows keep showing the old list.
        this.models = models;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(itemLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(models.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is read from models when the tap happens, not saved at bind time,
                // using the position captured at bind.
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
        void itemCallback(int position, String keyWord);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
        }
    }
}
