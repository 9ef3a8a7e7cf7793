/*
 * Backs a grid of share images, each drawn as a square cell sized so three fit across the screen,
 * with a caption and a check icon. An optional poster URL is inserted at index 0 of the caller's
 * list and captioned as the QR poster, while the other cells are captioned as product images.
 * Selection is a map from position index to flag; callers toggle it with setMap, count it with
 * getMapByValue and read it with getMap. Taps are only reported through ConnectCallback with the
 * position and URL.
 */
package com.rennolix.tjp.adapter.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.BynUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShareGoodsImgAdapter extends RecyclerView.Adapter<ShareGoodsImgAdapter.ViewHolder> {

    protected Context mContext;
    private List<String> models;
    private ConnectCallback callback;
    protected DisplayMetrics localDisplayMetrics;
    protected float itemWidth;
    private int tagId = -1;
    /**
     * Set only in the constructor, so after setModels index 0 is still captioned as the poster
     * when this is true.
     */
    private boolean isPoster = false;
    private Map<Integer, Boolean> map = new HashMap<>();

    public ShareGoodsImgAdapter(Context mContext, List<String> list, String posterUrl, ConnectCallback itemCallback) {
        this.mContext = mContext;
        this.models = list;
        this.callback = itemCallback;

        localDisplayMetrics = mContext.getResources().getDisplayMetrics();
        initItemWidth();

        if (!TextUtils.isEmpty(posterUrl)) {
            isPoster = true;

            // Inserts into the passed list itself, so the caller's list grows by one and each
            // original image moves up one index.
            models.add(0, posterUrl);
        }

        // Runs after the poster insert so the map also covers the extra index.
        initMap(false);
    }

    public void initItemWidth() {
        // 15 = 间隔
        this.itemWidth = (localDisplayMetrics.widthPixels - dip2px(mContext, 15) * 4) / 3f;
    }

    /**
     * Resets indexes 0 to size-1 to selected; keys beyond the current size are left as they were.
     */
    public void initMap(boolean selected) {
        for (int i = 0; i < models.size(); i++) {
            map.put(i, selected);
        }
    }

    /**
     * position must already be in map, or unboxing the null result throws NullPointerException.
     */
    public void setMap(int position) {
        boolean map_value = map.get(position);
        map.put(position, !map_value);
        notifyDataSetChanged();
    }

    public int getMapByValue(boolean selected) {
        int num = 0;
        // Counts every key in the map, including any left past the current size by initMap.
        Iterator<Boolean> iterator = map.values().iterator();
        while (iterator.hasNext()) {
            final Boolean aBoolean = iterator.next();
            // aBoolean is unboxed for this comparison, so values are compared, not Boolean
            // references.
            if (aBoolean == selected) {
                num++;
            }
        }
        return num;
    }

    public Map<Integer, Boolean> getMap() {
        return this.map;
    }

    public String getImgUrl(int position) {
        return models.get(position);
    }

    public void addItem(String str) {
        models.add(str);
        // After the add, size - 1 is the new item's index; no notify is sent.
        map.put(models.size() - 1, false);
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int mTagId) {
        if (tagId == mTagId) return;
        this.tagId = mTagId;
        notifyDataSetChanged();
    }

    public List<String> getModels() {
        return models;
    }

    public void setModels(List<String> models) {
        this.models = models;
        map.clear();
        initMap(false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.share_img_item, parent, false);
        SimpleDraweeView itemImg = view.findViewById(R.id.itemImg);
        // Replaces the layout params from the inflated layout so the image is itemWidth square and
        // the cell is itemWidth wide with wrapped height.
        itemImg.setLayoutParams(new ConstraintLayout.LayoutParams((int) itemWidth, (int) itemWidth));

        ConstraintLayout itemView = view.findViewById(R.id.itemView);
        itemView.setLayoutParams(new ConstraintLayout.LayoutParams((int) itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemImg.setImageURI(BynUtils.getHttpsUrl(models.get(position)));

        // Only position 0, and only when a poster was given, gets the poster caption.
        if (isPoster && position == 0) {
            holder.itemTypeName.setText("二维码海报");
        } else {
            holder.itemTypeName.setText("商品图");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.itemCallback(position, models.get(position));
            }
        });

        //修改选中状态
        if (map.get(position)) {
            //选中
            holder.itemCheckIcon.setImageResource(R.drawable.icon_select_yes);
        } else {
            //不选中
            holder.itemCheckIcon.setImageResource(R.drawable.icon_select_no);
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public interface ConnectCallback {
        void itemCallback(int position, String str);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView itemImg;
        public TextView itemTypeName;
        public ImageView itemCheckIcon;

        public ViewHolder(View view) {
            super(view);

            itemImg = (SimpleDraweeView) view.findViewById(R.id.itemImg);
            itemTypeName = (TextView) view.findViewById(R.id.itemTypeName);
            itemCheckIcon = (ImageView) view.findViewById(R.id.itemCheckIcon);
        }
    }

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

}
