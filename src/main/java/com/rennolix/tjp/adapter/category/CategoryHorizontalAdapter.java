/*
 * Passes its list, callback and the horizontal item layout to the CategoryAdapter constructor and
 * changes only how a tab looks through showTag. A tab with isTag set gets white bold text and a
 * visible underline.
 */
package com.rennolix.tjp.adapter.category;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.model.category.v3.BynCategoryModelV3;

import java.util.List;

/**
 * Horizontal category tabs of the home bar; the entry at tagId is bold with an underline.
 */
public class CategoryHorizontalAdapter extends CategoryAdapter {

    public CategoryHorizontalAdapter(Context mContext, List<BynCategoryModelV3> list, ConnectCallback itemCallback) {
        super(mContext, list, itemCallback, R.layout.category_horizontal_item);
    }

    @Override
    protected void showTag(ViewHolder holder, boolean isTag) {
        holder.name.setTextColor(ContextCompat.getColor(mContext, isTag ? R.color.white : R.color.home_tab_text_normal));
        holder.name.setTypeface(isTag ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // INVISIBLE rather than GONE keeps the underline's space, so selected and unselected tabs
        // keep the same height.
        holder.line.setVisibility(isTag ? View.VISIBLE : View.INVISIBLE);
    }
}
