/*
 * Binds BynGoodsModelV3 goods to rows: cover via BynUtils.getHttpsUrl, title, a platform label
 * from getPlatformName, sale price and struck-through original price. A coupon tag is hidden when
 * BynUtils.isCouponEmpty says so. Subclasses change only the inflated layout, by overriding
 * getItemLayout, which onCreateViewHolder calls for each new row. The list is held by reference.
 * addItem and setModels do not notify, and a tap hands the bound position and model to the
 * callback.
 */
package com.rennolix.tjp.adapter.goods;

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
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.rennolix.tjp.biyingniao.utils.goods.v3.BynJdGoodsUtilsV3;
import com.rennolix.tjp.biyingniao.utils.goods.v3.BynPddGoodsUtilsV3;

import java.util.List;

/**
 * One goods per row: cover, title, platform, price after coupon, original price and coupon.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ViewHolder> {

    protected Context mContext;
    private List<BynGoodsModelV3> models;
    private ConnectCallback callback;

    public GoodsListAdapter(Context mContext, List<BynGoodsModelV3> list, ConnectCallback itemCallback) {
        this.mContext = mContext;
        this.models = list;
        this.callback = itemCallback;
    }

    public void addItem(BynGoodsModelV3 model) {
        models.add(model);
    }

    public List<BynGoodsModelV3> getModels() {
        return models;
    }

    public void setModels(List<BynGoodsModelV3> models) {
        this.models = models;
    }

    /**
     * Hook for the row layout; GoodsGridAdapter returns goods_grid_item. Any layout returned must
     * contain every id that ViewHolder looks up, or binding fails on a null view.
     */
    protected int getItemLayout() {
        return R.layout.goods_list_item;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(getItemLayout(), parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BynGoodsModelV3 model = models.get(position);
        holder.itemImg.setImageURI(BynUtils.getHttpsUrl(model.getCover_image()));
        holder.title.setText(model.getTitle());
        holder.platform.setText(getPlatformName(model.getPlatform_id()));
        holder.price.setText("¥" + model.getDiscount_price());
        holder.originalPrice.setText("¥" + model.getPrice());
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The coupon text is always set, then the view is hidden with GONE, which also frees its
        // space, when the coupon is judged empty. Visibility is set on every bind so a recycled
        // row does not keep a stale state.
        holder.coupon.setText(model.getCoupon_money() + "元券");
        holder.coupon.setVisibility(BynUtils.isCouponEmpty(model.getCoupon_money()) ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.itemCallback(position, model);
            }
        });
    }

    /**
     * Maps a platform id to a display label. The two MALL_ID constants get their own names, and
     * any other id, unknown ones included, falls back to the default label. It is static, so it
     * works without an adapter instance.
     */
    public static String getPlatformName(int platformId) {
        switch (platformId) {
            case BynPddGoodsUtilsV3.MALL_ID:
                return "拼多多";
            case BynJdGoodsUtilsV3.MALL_ID:
                return "京东";
            default:
                return "淘宝";
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, though addItem still needs a real list.
        return models == null ? 0 : models.size();
    }

    public interface ConnectCallback {
        void itemCallback(int position, BynGoodsModelV3 goodsModel);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView itemImg;
        public TextView title;
        public TextView platform;
        public TextView price;
        public TextView originalPrice;
        public TextView coupon;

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
