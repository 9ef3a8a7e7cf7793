/*
 * Feeds a ViewPager with pages built from IndexBannerModel entries. Each page is inflated from
 * index_banner_item with its image and a click handler. A click reports the model's title, login
 * flag, target type and target to IndexViewCallback. setModels swaps the list, and after
 * notifyDataSetChanged, getItemPosition makes every page be rebuilt.
 */
package com.rennolix.tjp.adapter.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.model.index.IndexBannerModel;
import com.rennolix.tjp.view.index.IndexViewCallback;

import java.util.List;

/**
 * Endless banner pages: page i shows model i % size, so the view can advance forever.
 * The middle strip (IndexMiddlesAdapter) pages the same way.
 */
public class IndexBannerAdapter extends PagerAdapter {

    private Context mContext;
    private List<? extends IndexBannerModel> models;
    private IndexViewCallback callback;

    public IndexBannerAdapter(Context mContext, List<? extends IndexBannerModel> list, IndexViewCallback callback) {
        this.mContext = mContext;
        this.models = list;
        this.callback = callback;
    }

    public List<? extends IndexBannerModel> getModels() {
        return models;
    }

    public void setModels(List<? extends IndexBannerModel> models) {
        this.models = models;
    }

    @Override
    public int getCount() {
        // Any non-empty list reports Integer.MAX_VALUE / 2, that is 1073741823 pages. An empty or
        // null list reports 0. instantiateItem divides by the list size, so it is only reached
        // with at least one model.
        return models == null || models.size() == 0 ? 0 : Integer.MAX_VALUE / 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Wraps the page number onto the list: with 3 models, page 7 shows model 1. The callback
        // receives this wrapped index, not the page number.
        final int index = position % models.size();
        final IndexBannerModel model = models.get(index);
        View view = LayoutInflater.from(mContext).inflate(R.layout.index_banner_item, container, false);
        SimpleDraweeView imgView = view.findViewById(R.id.imgView);
        imgView.setImageURI(model.getImage());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.indexViewItemCallback(index, model.getTitle(), model.getNeed_login(), model.getTarget_type(), model.getTarget());
            }
        });
        // The view must be added to the container here and the same object returned.
        // isViewFromObject matches pages by identity, and destroyItem removes a page by that
        // reference.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt after setModels + notifyDataSetChanged.
        return POSITION_NONE;
    }
}
