/*
 * Lists the coupon codes of a paid order, one row per code with its password and expiry date,
 * hiding the password line when it is empty. Two overloads of itemCallback tell the taps apart:
 * the copy button passes the code string, and a tap on the row passes the whole coupon. Both read
 * the position at tap time. The list is final and held by reference, so changes to it show only
 * after the caller notifies the adapter.
 */
package com.rennolix.tjp.yunzhong.adapter.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponsModelV3;

import java.util.List;

/**
 * The coupons of a paid coupon order: code (copyable), password and expiry.
 */
public class YzCouponUseAdapter extends RecyclerView.Adapter<YzCouponUseAdapter.ViewHolder> {

    private final Context mContext;
    private final List<BynCouponsModelV3> models;
    private final ConnectCallback callback;

    public YzCouponUseAdapter(Context context, List<BynCouponsModelV3> models, ConnectCallback callback) {
        this.mContext = context;
        this.models = models;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.yz_coupon_use_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final BynCouponsModelV3 model = models.get(position);
        holder.code.setText("卡号：" + model.getCode());
        // Rows are recycled, so visibility is set in both directions on every bind; setting only
        // GONE would leave a reused row hidden. TextUtils.isEmpty treats null and "" alike.
        holder.password.setVisibility(TextUtils.isEmpty(model.getPassword()) ? View.GONE : View.VISIBLE);
        // The text is set even when the view is gone, so a null password only becomes 密码：null
        // inside a hidden view.
        holder.password.setText("密码：" + model.getPassword());
        holder.expireTime.setText("有效期至：" + model.getExpire_time());
        holder.copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // model.getCode() is typed String, so this call resolves to the code overload; the
                // row listener below passes the model and so resolves to the other overload.
                if (callback != null) callback.itemCallback(holder.getAdapterPosition(), model.getCode());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.itemCallback(holder.getAdapterPosition(), model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    /**
     * The two methods share a name and differ only in the type of the second parameter, so an
     * implementer must handle both.
     */
    public interface ConnectCallback {
        void itemCallback(int position, BynCouponsModelV3 model);

        void itemCallback(int position, String code);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView code, password, expireTime, copyBtn;

        ViewHolder(View view) {
            super(view);
            code = view.findViewById(R.id.code);
            password = view.findViewById(R.id.password);
            expireTime = view.findViewById(R.id.expireTime);
            copyBtn = view.findViewById(R.id.copyBtn);
        }
    }
}
