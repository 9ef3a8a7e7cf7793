/*
 * Binds goods to community posts and routes four actions to one ConnectCallback: a tap on the row,
 * copy-tkl, copy-info and buy. Each bind builds the shareable text once from the title, price and
 * discounted price and hands it to itemCopyInfo, so the copied text matches what the row shows.
 * Every listener captures the position and model from bind time. If the callback is null, every
 * button does nothing.
 */
package com.rennolix.tjp.adapter.community;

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
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;

import java.util.List;

/**
 * Community feed post per goods: cover, title, prices and the copy-tkl / copy-info / buy buttons.
 */
public class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.ViewHolder> {

    private Context mContext;
    private List<BynGoodsModelV3> models;
    private ConnectCallback callback;

    public CommunityAdapter(Context mContext, List<BynGoodsModelV3> list, ConnectCallback itemCallback) {
        this.mContext = mContext;
        this.models = list;
        this.callback = itemCallback;
    }

    public void addItem(BynGoodsModelV3 model) {
        // Appends to the held list, which must be mutable; the caller then notifies the adapter.
        models.add(model);
    }

    public List<BynGoodsModelV3> getModels() {
        return models;
    }

    public void setModels(List<BynGoodsModelV3> models) {
        this.models = models;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.community_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BynGoodsModelV3 model = models.get(position);
        // Three lines: the title, then the price and then the discounted price, each with a
        // bracketed label before it and a unit after it. For example, title T, price 99 and
        // discount price 79 give T, then a line with 99, then a line with 79.
        final String content = model.getTitle() + "\n【在售价】" + model.getPrice() + "元\n【券后价】" + model.getDiscount_price() + "元";
        // The cover URL is loaded as the model returns it.
        holder.itemImg.setImageURI(model.getCover_image());
        holder.title.setText(model.getTitle());
        holder.price.setText("¥" + model.getDiscount_price());
        holder.originalPrice.setText("¥" + model.getPrice());
        // setFlags replaces every paint flag, so anti-aliasing is set again together with
        // strike-through.
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.itemCallback(position, model);
            }
        });
        // Each button has its own listener, and Android delivers a click to the innermost
        // clickable view, so tapping a button does not also fire the row callback.
        holder.copyTklBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.itemCopyTkl(position, model);
            }
        });
        holder.copyInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // content is captured as a final local from this bind, so it always matches this
                // row's model.
                if (callback != null)
                    callback.itemCopyInfo(position, model, content);
            }
        });
        holder.buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.itemBuyCallback(position, model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    /**
     * Implemented by the screen; every method receives the position and model captured at bind
     * time.
     */
    public interface ConnectCallback {
        void itemCallback(int position, BynGoodsModelV3 goodsModel);

        void itemCopyTkl(int position, BynGoodsModelV3 goodsModel);

        void itemBuyCallback(int position, BynGoodsModelV3 goodsModel);

        void itemCopyInfo(int position, BynGoodsModelV3 goodsModel, String content);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView itemImg;
        public TextView title;
        public TextView price;
        public TextView originalPrice;
        public TextView copyTklBtn;
        public TextView copyInfoBtn;
        public TextView buyBtn;

        public ViewHolder(View view) {
            super(view);
            itemImg = view.findViewById(R.id.itemImg);
            title = view.findViewById(R.id.title);
            price = view.findViewById(R.id.price);
            originalPrice = view.findViewById(R.id.originalPrice);
            copyTklBtn = view.findViewById(R.id.copyTklBtn);
            copyInfoBtn = view.findViewById(R.id.copyInfoBtn);
            buyBtn = view.findViewById(R.id.buyBtn);
        }
    }
}
