/*
 * Lists coupon orders with the order number, status name, product logo and name, amount times
 * quantity, and creation time. Two actions reach ConnectCallback: a tap on the row passes the
 * whole order, and the copy button passes only the order number string. The list must be non-null,
 * because getItemCount reads it directly. addItem and setModels leave notifying the adapter to the
 * caller.
 */
package com.rennolix.tjp.adapter.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponUseModelV3;

import java.util.List;

/**
 * The user's coupon orders. A tap on a row opens its codes; the copy button hands over the order number.
 */
public class CouponOrderAdapter extends RecyclerView.Adapter<CouponOrderAdapter.ViewHolder> {

    private Context mContext;
    private List<BynCouponUseModelV3> models;
    private ConnectCallback callback;

    public CouponOrderAdapter(Context mContext, List<BynCouponUseModelV3> list, ConnectCallback itemCallback) {
        this.mContext = mContext;
        this.models = list;
        this.callback = itemCallback;
    }

    public void addItem(BynCouponUseModelV3 model) {
        // Appends to the held list, which must be mutable.
        models.add(model);
    }

    public List<BynCouponUseModelV3> getModels() {
        return models;
    }

    public void setModels(List<BynCouponUseModelV3> models) {
        this.models = models;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.coupon_order_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BynCouponUseModelV3 order = models.get(position);
        // A label is put before the order number here, but the copy button passes the bare number.
        holder.orderSn.setText("订单号：" + order.getOrder_no());
        holder.status.setText(order.getStatus_name());
        holder.itemImg.setImageURI(BynUtils.getHttpsUrl(order.getLogo()));
        holder.goodsName.setText(order.getGoods_name());
        // Shows the unit amount and the quantity side by side, with no total computed; amount 50
        // and quantity 2 show as ¥50  x2.
        holder.price.setText("¥" + order.getAmount() + "  x" + order.getQuantity());
        // The creation time is shown as the model's string, without formatting.
        holder.createTime.setText(order.getCreated_at());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.itemCallback(position, order);
            }
        });
        // A separate listener, so tapping copy does not open the order.
        holder.copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // order is captured as final at bind, so the number copied is always this row's.
                if (callback != null)
                    callback.itemCopyOrderSnCallback(position, order.getOrder_no());
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Implemented by the screen; only the row tap gets the whole order model.
     */
    public interface ConnectCallback {
        void itemCallback(int position, BynCouponUseModelV3 bynCouponUseModelV3);

        void itemCopyOrderSnCallback(int position, String orderSn);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView orderSn;
        public TextView copyBtn;
        public TextView status;
        public SimpleDraweeView itemImg;
        public TextView goodsName;
        public TextView price;
        public TextView createTime;

        public ViewHolder(View view) {
            super(view);
            orderSn = (TextView) view.findViewById(R.id.orderSn);
            copyBtn = (TextView) view.findViewById(R.id.copyBtn);
            status = (TextView) view.findViewById(R.id.status);
            itemImg = (SimpleDraweeView) view.findViewById(R.id.itemImg);
            goodsName = (TextView) view.findViewById(R.id.goodsName);
            price = (TextView) view.findViewById(R.id.price);
            createTime = (TextView) view.findViewById(R.id.createTime);
        }
    }
}
