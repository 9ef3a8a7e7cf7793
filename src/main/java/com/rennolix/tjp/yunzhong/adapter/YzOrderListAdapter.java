/*
 * Binds a list of Yz orders to RecyclerView rows and passes two kinds of tap to a ConnectCallback:
 * the copy button passes the order number, and a tap on the row passes the current adapter
 * position and the order. The adapter holds the caller's list rather than a copy. addItem appends
 * to it and setModels swaps it, and neither notifies the RecyclerView, so the caller must call a
 * notify method afterwards. A null callback makes taps do nothing, and a null list shows no rows.
 */
package com.rennolix.tjp.yunzhong.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.yunzhong.model.order.YzOrderModel;

import java.util.List;

/**
 * Rows of the Yz order lists: goods, order number (copyable), status, paid price and estimated income.
 */
public class YzOrderListAdapter extends RecyclerView.Adapter<YzOrderListAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Held by reference and changed in place by addItem, so it must be non-null and growable; a
     * list from Arrays.asList would throw on add.
     */
    private List<YzOrderModel> models;
    private final ConnectCallback callback;

    public YzOrderListAdapter(Context context, List<YzOrderModel> models, ConnectCallback callback) {
        this.mContext = context;
        this.models = models;
        this.callback = callback;
    }

    public void addItem(YzOrderModel model) {
        models.add(model);
    }

    public void setModels(List<YzOrderModel> models) {
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.order_list_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final YzOrderModel model = models.get(position);
        holder.cover.setImageURI(BynUtils.getHttpsUrl(model.getCover_image()));
        holder.title.setText(model.getTitle());
        holder.orderSn.setText("订单号：" + model.getOrder_sn());
        holder.createdAt.setText(model.getCreated_at());
        holder.statusName.setText(model.getStatus_name());
        // Values are joined as plain text, so a null price shows as 付款金额 ¥null.
        holder.payPrice.setText("付款金额 ¥" + model.getPay_price());
        holder.preAmount.setText("预估收益 ¥" + model.getPre_amount());
        // A new listener is set on every bind and replaces the one left from the row's previous
        // order, so a recycled row never copies an older order number.
        holder.copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.copyOrderId(model.getOrder_sn());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time rather than captured at bind time, so it
                // stays correct after rows are inserted above; it can be NO_POSITION (-1) while
                // the row is being removed.
                if (callback != null) callback.itemCallback(holder.getAdapterPosition(), model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    public interface ConnectCallback {
        void itemCallback(int position, YzOrderModel model);

        void copyOrderId(String text);
    }

    /**
     * Finds each child view once per inflated row, so binding does no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView cover;
        TextView title, orderSn, copyBtn, createdAt, statusName, payPrice, preAmount;

        ViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.cover);
            title = view.findViewById(R.id.title);
            orderSn = view.findViewById(R.id.orderSn);
            copyBtn = view.findViewById(R.id.copyBtn);
            createdAt = view.findViewById(R.id.createdAt);
            statusName = view.findViewById(R.id.statusName);
            payPrice = view.findViewById(R.id.payPrice);
            preAmount = view.findViewById(R.id.preAmount);
        }
    }
}
