/*
 * Shows collected goods in the shared goods_list_item row: cover image, title, platform name,
 * discounted price, struck-through original price and a coupon badge. The cover URL and the coupon
 * check go through BynUtils, and the platform label comes from GoodsListAdapter. A tap on a row
 * passes its position and model to ConnectCallback. addItem and setModels change only the data, so
 * the caller must notify the adapter.
 */
package com.rennolix.tjp.adapter.collect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.goods.GoodsListAdapter;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.collect.BynCollectModel;

import java.util.List;

/**
 * The user's collected goods, in the goods list row layout.
 */
public class CollectListAdapter extends RecyclerView.Adapter<CollectListAdapter.ViewHolder> {

    private Context mContext;
    private List<BynCollectModel> models;
    private ConnectCallback callback;

    public CollectListAdapter(Context mContext, List<BynCollectModel> list, ConnectCallback itemCallback) {
        this.mContext = mContext;
        this.models = list;
        this.callback = itemCallback;
    }

    public void addItem(BynCollectModel model) {
        // Appends to the list given to the constructor or to setModels, so that list must be
        // mutable and non-null.
        models.add(model);
    }

    public void setModels(List<BynCollectModel> models) {
        this.models = models;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.goods_list_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BynCollectModel model = models.get(position);
        // The cover URL goes through BynUtils.getHttpsUrl before it is loaded.
        holder.itemImg.setImageURI(BynUtils.getHttpsUrl(model.getCover_image()));
        holder.title.setText(model.getTitle());
        // The platform label comes from the static helper in GoodsListAdapter, so it reads the
        // same as in goods lists.
        holder.platform.setText(GoodsListAdapter.getPlatformName(model.getMall_id()));
        holder.price.setText("¥" + model.getDiscount_price());
        holder.originalPrice.setText("¥" + model.getPrice());
        // setFlags replaces every paint flag, so anti-aliasing is set again together with
        // strike-through. Each bind sets the same flags on reused holders.
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The text is set even when the badge is then hidden, so a recycled holder never keeps a
        // previous row's amount.
        holder.coupon.setText(model.getCoupon_money() + "元券");
        // GONE removes the badge's space when BynUtils judges the coupon amount empty.
        holder.coupon.setVisibility(BynUtils.isCouponEmpty(model.getCoupon_money()) ? View.GONE : View.VISIBLE);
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
        // A null list shows no rows.
        return models == null ? 0 : models.size();
    }

    public interface ConnectCallback {
        void itemCallback(int position, BynCollectModel collectModel);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView itemImg;
        public TextView title, platform, price, originalPrice, coupon;

        public ViewHolder(View view) {
            super(view);
            itemImg = view.findViewById(R.id.itemImg);
            title = view.findViewById(R.id.title);
            platform = view.findViewById(R.id.platform);
            price = view.findViewById(R.id.price);
            originalPrice = view.findViewById(R.id.originalPrice);
            coupon = view.findViewById(R.id.coupon);
        }
    }
}
