/*
 * Shows a list of image URL strings, one goods_detail_item per entry, each passed through
 * BynUtils.getHttpsUrl into a SimpleDraweeView. Tapping an image hands its position and URL to the
 * callback.
 */
package com.rennolix.tjp.adapter.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.BynUtils;

import java.util.List;

/**
 * The detail images of one goods, one full-width image per row.
 */
public class GoodsDetailAdapter extends RecyclerView.Adapter<GoodsDetailAdapter.ViewHolder> {

    private Context mContext;
    private List<String> models;
    private ConnectCallback callback;

    public GoodsDetailAdapter(Context mContext, List<String> list, ConnectCallback itemCallback) {
        this.mContext = mContext;
        this.models = list;
        this.callback = itemCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.goods_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final String url = models.get(position);
        holder.itemImg.setImageURI(BynUtils.getHttpsUrl(url));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets the URL as stored in the list, not the value returned by
                // getHttpsUrl.
                if (callback != null)
                    callback.itemCallback(position, url);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before the URLs arrive. In
        // that case onBindViewHolder is never called.
        return models == null ? 0 : models.size();
    }

    public interface ConnectCallback {
        void itemCallback(int position, String url);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView itemImg;

        public ViewHolder(View view) {
            super(view);
            itemImg = view.findViewById(R.id.itemImg);
        }
    }
}
