/*
 * Binds article categories to rows with a title, a more button and a nested horizontal list of the
 * category's essays. Two callbacks travel separately: ConnectCallback fires from the more button
 * with the category, while childCallback is passed into every nested EssayHorizontalListAdapter
 * for taps on articles. Changes made through addItem or setModels need the caller to notify the
 * adapter. models must be non-null, because getItemCount reads it directly.
 */
package com.rennolix.tjp.adapter.essay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.rennolix.model.EssayCategoryModel;
import com.rennolix.tjp.rennolix.model.EssayModel;

import java.util.ArrayList;
import java.util.List;

/**
 * College categories: a title with a "more" button and a horizontal row of the category's articles.
 */
public class EssayCategoryAdapter extends RecyclerView.Adapter<EssayCategoryAdapter.ViewHolder> {

    private Context mContext;
    private List<EssayCategoryModel> models;
    private ConnectCallback callback;
    /**
     * Never called here; it is shared by every nested article list.
     */
    private EssayHorizontalListAdapter.ConnectCallback childCallback;

    public EssayCategoryAdapter(Context mContext, List<EssayCategoryModel> list, ConnectCallback itemCallback, EssayHorizontalListAdapter.ConnectCallback childCallback) {
        this.mContext = mContext;
        this.models = list;
        this.callback = itemCallback;
        this.childCallback = childCallback;
    }

    public void addItem(EssayCategoryModel model) {
        models.add(model);
    }

    public List<EssayCategoryModel> getModels() {
        return models;
    }

    public void setModels(List<EssayCategoryModel> models) {
        this.models = models;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.essay_category_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Each holder gets its own LayoutManager, because one instance cannot be attached to two
        // RecyclerViews.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final EssayCategoryModel category = models.get(position);
        holder.title.setText(category.getTitle());
        // A null essay list becomes an empty one, so the nested adapter always has a list to
        // count.
        List<EssayModel> essays = category.getEssays() == null ? new ArrayList<EssayModel>() : category.getEssays();
        // A new adapter per bind drops whatever a recycled row showed.
        holder.recyclerView.setAdapter(new EssayHorizontalListAdapter(mContext, essays, childCallback));
        // Only the more button is clickable at this level; the row itself has no listener.
        holder.moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.itemCallback(position, category);
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public interface ConnectCallback {
        void itemCallback(int position, EssayCategoryModel essayCategoryModel);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView moreBtn;
        public RecyclerView recyclerView;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            moreBtn = (TextView) view.findViewById(R.id.moreBtn);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        }
    }
}
