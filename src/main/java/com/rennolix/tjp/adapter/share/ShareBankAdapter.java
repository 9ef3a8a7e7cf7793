/*
 * Backs a RecyclerView list of bank names, each row showing the name with a selected or unselected
 * color and check icon. Selection lives in a map keyed by the name string, filled with false for
 * every entry whenever the list is set, so duplicate names share one flag. A row tap only reports
 * its position and name through ConnectCallback. The caller decides whether to toggle that row
 * with putMap, which flips the flag and redraws every row.
 */
package com.rennolix.tjp.adapter.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareBankAdapter extends RecyclerView.Adapter<ShareBankAdapter.ViewHolder> {

    private Context mContext;
    private List<String> models;
    private ConnectCallback callback;
    private int tagId = -1;
    /**
     * Keyed by name, not position, so a flag follows its string when rows move; a name missing
     * here makes onBindViewHolder and putMap throw when unboxing null.
     */
    private Map<String, Boolean> map = new HashMap<>();

    public ShareBankAdapter(Context mContext, List<String> list, ConnectCallback itemCallback) {
        this.mContext = mContext;
        this.models = list;
        this.callback = itemCallback;
        initMap();
    }

    private void initMap() {
        for (String item : models) {
            map.put(item, false);
        }
    }

    public Map<String, Boolean> getMap() {
        return this.map;
    }

    public void addItem(String str) {
        models.add(str);
        // Keeps the existing flag for a repeated name; neither this nor setModels calls notify, so
        // the caller must refresh the list itself.
        if (!map.containsKey(str)) map.put(str, false);
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int mTagId) {
        // Skips the full redraw when the id is unchanged.
        if (tagId == mTagId) return;
        this.tagId = mTagId;
        notifyDataSetChanged();
    }

    //切换该项的选中状态
    public void putMap(String name) {
        // Unboxing throws NullPointerException if name was never added to the map.
        boolean map_value = this.map.get(name);
        this.map.put(name, !map_value);
        notifyDataSetChanged();
    }

    public List<String> getModels() {
        return models;
    }

    public void setModels(List<String> models) {
        this.models = models;
        map.clear();
        initMap();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.share_bank_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.name.setText(models.get(position));
        //修改选中状态
        if (map.get(models.get(position))) {
            //选中
            holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_4));
            holder.icon.setImageResource(R.drawable.icon_select1_yes);
        } else {
            //不选中
            holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_8));
            holder.icon.setImageResource(R.drawable.icon_select1_no);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was last bound, reading the name from
                // models again at click time.
                if (callback != null)
                    callback.itemCallback(position, models.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public interface ConnectCallback {
        void itemCallback(int position, String str);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemBtn;
        public TextView name;
        public ImageView icon;

        public ViewHolder(View view) {
            super(view);

            itemBtn = (LinearLayout) view.findViewById(R.id.itemBtn);
            name = (TextView) view.findViewById(R.id.name);
            icon = (ImageView) view.findViewById(R.id.icon);
        }
    }

    /**
     * Converts dp to pixels, adding 0.5 so truncation rounds to nearest: 15 dp at density 2.75
     * gives 41.25 + 0.5 = 41.75, so 41.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

}
