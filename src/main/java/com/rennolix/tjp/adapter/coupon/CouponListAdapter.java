/*
 * Binds one brand's coupons to rows showing a logo, the name, and the first sku's sale price and
 * face price. The brand icon given at construction stands in when a coupon has no logo, and image
 * URLs pass through BynUtils.getHttpsUrl. A tap on a row reports its position and coupon to
 * ConnectCallback. addItem and setModels change the data without notifying the adapter.
 */
package com.rennolix.tjp.adapter.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponModelV3;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponSkuModelV3;

import java.util.List;

/**
 * Coupons of one brand. A coupon without its own logo shows the brand icon.
 */
public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.ViewHolder> {

    private Context mContext;
    private List<BynCouponModelV3> models;
    /**
     * Fallback image for coupons whose logo is null or empty; it stays fixed for the adapter's
     * life.
     */
    private String brandIcon;
    private ConnectCallback callback;

    public CouponListAdapter(Context mContext, List<BynCouponModelV3> list, String brandIcon, ConnectCallback itemCallback) {
        this.mContext = mContext;
        this.models = list;
        this.brandIcon = brandIcon;
        this.callback = itemCallback;
    }

    public void addItem(BynCouponModelV3 model) {
        models.add(model);
    }

    public List<BynCouponModelV3> getModels() {
        return models;
    }

    public void setModels(List<BynCouponModelV3> models) {
        this.models = models;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.coupon_list_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BynCouponModelV3 coupon = models.get(position);
        // TextUtils.isEmpty covers both null and empty logos, so a coupon whose logo is "" shows
        // brandIcon.
        holder.itemImg.setImageURI(BynUtils.getHttpsUrl(TextUtils.isEmpty(coupon.getLogo()) ? brandIcon : coupon.getLogo()));
        holder.name.setText(coupon.getName());
        // The prices shown are those of the first sku, the one the detail screen opens with.
        if (coupon.getSkus() != null && coupon.getSkus().size() > 0) {
            BynCouponSkuModelV3 sku = coupon.getSkus().get(0);
            holder.salePrice.setText("¥" + sku.getSale_price());
            holder.facePrice.setText("官方价¥" + sku.getFace_price());
        } else {
            holder.salePrice.setText("");
            holder.facePrice.setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.itemCallback(position, coupon);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the held list directly, so models must not be null.
        return models.size();
    }

    public interface ConnectCallback {
        void itemCallback(int position, BynCouponModelV3 bynCouponModelV3);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView itemImg;
        public TextView name;
        public TextView salePrice;
        public TextView facePrice;

        public ViewHolder(View view) {
            super(view);
            itemImg = (SimpleDraweeView) view.findViewById(R.id.itemImg);
            name = (TextView) view.findViewById(R.id.name);
            salePrice = (TextView) view.findViewById(R.id.salePrice);
            facePrice = (TextView) view.findViewById(R.id.facePrice);
        }
    }
}
