/*
 * Binds EssayModel articles into RecyclerView rows. Each row uses a layout chosen at construction,
 * loads its cover through BynUtils.getHttpsUrl into a Fresco SimpleDraweeView and passes taps to a
 * ConnectCallback. The list is held by reference, so changes made through addItem and setModels
 * only show after the caller notifies the adapter.
 */
package com.rennolix.tjp.adapter.essay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.rennolix.model.EssayModel;

import java.util.List;

/**
 * Vertical article list: cover and title per row (EssayHorizontalListAdapter: per card).
 */
public class EssayListAdapter extends RecyclerView.Adapter<EssayListAdapter.ViewHolder> {

    private Context mContext;
    private List<EssayModel> models;
    private ConnectCallback callback;
    /**
     * Layout resource inflated for every row. The public constructor uses essay_list_item, and
     * subclasses pass their own, as EssayHorizontalListAdapter does for cards.
     */
    private final int itemLayout;

    public EssayListAdapter(Context mContext, List<EssayModel> list, ConnectCallback itemCallback) {
        this(mContext, list, itemCallback, R.layout.essay_list_item);
    }

    protected EssayListAdapter(Context mContext, List<EssayModel> list, ConnectCallback itemCallback, int itemLayout) {
        this.mContext = mContext;
        this.itemLayout = itemLayout;
        this.models = list;
        this.callback = itemCallback;
    }

    /**
     * Appends to the same list object the caller passed in. Nothing is notified here, so the
     * caller must notify the adapter afterwards.
     */
    public void addItem(EssayModel model) {
        models.add(model);
    }

    public List<EssayModel> getModels() {
        return models;
    }

    public void setModels(List<EssayModel> models) {
        this.models = models;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(itemLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position must lie within the current list. getItemCount reads models.size() with no null
        // check, so the list must be non-null before any binding happens.
        final EssayModel essay = models.get(position);
        holder.itemImg.setImageURI(BynUtils.getHttpsUrl(essay.getImage()));
        holder.title.setText(essay.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap reports the position captured at bind time together with the bound
                // model. With a null callback, taps do nothing.
                if (callback != null)
                    callback.itemCallback(position, essay);
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public interface ConnectCallback {
        void itemCallback(int position, EssayModel essayModel);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView itemImg;
        public TextView title;

        public ViewHolder(View view) {
            super(view);
            itemImg = (SimpleDraweeView) view.findViewById(R.id.itemImg);
            title = (TextView) view.findViewById(R.id.title);
        }
    }
}
