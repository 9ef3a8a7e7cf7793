/*
 * Shows one coupon's skus as selectable chips with a name and an icon, highlighting the one at
 * tagId. The parent coupon is held only to lend its logo to skus that have none. A tap reports the
 * position and the sku. The selection moves only when the caller calls setTagId, which ignores
 * repeats and otherwise redraws every chip.
 */
package com.rennolix.tjp.adapter.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponModelV3;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponSkuModelV3;

import java.util.List;

/**
 * Horizontal sku picker of one coupon. The first sku starts selected, as the detail screen shows it first.
 */
public class CouponSkuAdapter extends RecyclerView.Adapter<CouponSkuAdapter.ViewHolder> {

    private Context mContext;
    private List<BynCouponSkuModelV3> models;
    /**
     * Read only for the logo fallback in onBindViewHolder.
     */
    private BynCouponModelV3 coupon;
    private ConnectCallback callback;
    /**
     * Selected sku index; 0 selects the first sku from the start.
     */
    private int tagId = 0;

    public CouponSkuAdapter(Context mContext, List<BynCouponSkuModelV3> list, BynCouponModelV3 coupon, ConnectCallback itemCallback) {
        this.mContext = mContext;
        this.models = list;
        this.coupon = coupon;
        this.callback = itemCallback;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int mTagId) {
        // Skipping a repeated index avoids a needless full rebind.
        if (tagId == mTagId) return;
        this.tagId = mTagId;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.coupon_sku_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BynCouponSkuModelV3 sku = models.get(position);
        holder.name.setText(sku.getName());
        // A sku without its own logo shows the coupon's logo.
        holder.icon.setImageURI(BynUtils.getHttpsUrl(TextUtils.isEmpty(sku.getLogo()) ? coupon.getLogo() : sku.getLogo()));
        //修改选中状态
        if (position == tagId) {
            holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.coupon_tag_select_color));
            holder.itemView.setBackgroundResource(R.drawable.coupon_tag_select_bg);
        } else {
            holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_4));
            holder.itemView.setBackgroundResource(R.drawable.coupon_tag_bg);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.itemCallback(position, sku);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no chips.
        return models == null ? 0 : models.size();
    }

    public interface ConnectCallback {
        void itemCallback(int position, BynCouponSkuModelV3 bynCouponSkuModelV3);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView icon;
        public TextView name;

        public ViewHolder(View view) {
            super(view);
            icon = (SimpleDraweeView) view.findViewById(R.id.icon);
            name = (TextView) view.findViewById(R.id.name);
        }
    }
}
