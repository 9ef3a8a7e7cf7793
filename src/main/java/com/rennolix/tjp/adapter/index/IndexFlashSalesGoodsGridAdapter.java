/*
 * Binds BynFlashSalesGoodsModel goods to index_flash_sales_goods_item cells with cover, title,
 * sale price and struck-through original price. Taps are forwarded with position and model to
 * ConnectCallback. GoodsFlashSalesListAdapter binds the same model, but this adapter shows no
 * stock progress and passes the cover string to the view unchanged. setModels replaces the list
 * reference without notifying.
 */
package com.rennolix.tjp.adapter.index;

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
import com.rennolix.tjp.biyingniao.model.goods.BynFlashSalesGoodsModel;

import java.util.List;

/**
 * Goods of one flash-sale session in a 3-column grid: cover, title, sale price and original price.
 */
public class IndexFlashSalesGoodsGridAdapter extends RecyclerView.Adapter<IndexFlashSalesGoodsGridAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference. getModels returns this same list, so edits made through it change what is
     * bound on the next refresh.
     */
    private List<BynFlashSalesGoodsModel> models;
    private ConnectCallback callback;

    public IndexFlashSalesGoodsGridAdapter(Context mContext, List<BynFlashSalesGoodsModel> list, ConnectCallback itemCallback) {
        this.mContext = mContext;
        this.models = list;
        this.callback = itemCallback;
    }

    public List<BynFlashSalesGoodsModel> getModels() {
        return models;
    }

    public void setModels(List<BynFlashSalesGoodsModel> models) {
        this.models = models;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.index_flash_sales_goods_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BynFlashSalesGoodsModel model = models.get(position);
        holder.itemImg.setImageURI(model.getCover_image());
        holder.title.setText(model.getTitle());
        // Prices are joined after a yuan sign as the model returns them, without formatting.
        holder.price.setText("¥" + model.getDiscount_price());
        holder.originalPrice.setText("¥" + model.getPrice());
        // setFlags overwrites all paint flags with strike-through plus anti-aliasing. It is
        // repeated on every bind so recycled cells keep the strike.
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time. With a null callback, taps are
                // ignored.
                if (callback != null)
                    callback.itemCallback(position, model);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is not reached without data.
        return models == null ? 0 : models.size();
    }

    public interface ConnectCallback {
        void itemCallback(int position, BynFlashSalesGoodsModel model);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView itemImg;
        public TextView title;
        public TextView price;
        public TextView originalPrice;

        public ViewHolder(View view) {
            super(view);
            itemImg = view.findViewById(R.id.itemImg);
            title = view.findViewById(R.id.title);
            price = view.findViewById(R.id.price);
            originalPrice = view.findViewById(R.id.originalPrice);
        }
    }
}
