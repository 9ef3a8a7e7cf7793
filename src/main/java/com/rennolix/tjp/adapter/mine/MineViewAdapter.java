/*
 * Shows a list of strings as one-line rows inflated from mine_view_item, and reports taps through
 * ConnectCallback. The adapter keeps the caller's list by reference and does not copy it, so a
 * caller that changes the list must also call a notify method itself.
 */
package com.rennolix.tjp.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;

import java.util.List;

/**
 * Text rows under the account header of the mine tab.
 */
public class MineViewAdapter extends RecyclerView.Adapter<MineViewAdapter.ViewHolder> {

    private final Context mContext;
    private final List<String> models;
    private final ConnectCallback callback;

    public MineViewAdapter(Context context, List<String> models, ConnectCallback callback) {
        this.mContext = context;
        this.models = models;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mine_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String model = models.get(position);
        holder.name.setText(model);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row was bound, so a row
                // that has moved since binding reports its current index. The value is
                // RecyclerView.NO_POSITION (-1) while the row is being removed.
                if (callback != null) callback.itemCallback(holder.getAdapterPosition(), model);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before any data arrives and
        // onBindViewHolder is never called then.
        return models == null ? 0 : models.size();
    }

    public interface ConnectCallback {
        void itemCallback(int position, String name);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
        }
    }
}
