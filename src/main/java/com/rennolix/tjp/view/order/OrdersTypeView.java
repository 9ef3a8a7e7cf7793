/*
 * Draws a row of four order status tags and keeps which one is selected, colouring the selected
 * tag with the primary colour and the others with text_color_4. The constructor inflates the
 * layout, binds the four tags in a fixed order and paints the starting selection. A tap on an
 * unselected tag goes through switchSortTag with the callback on, while a caller can select a tag
 * silently by passing false. Until initOrderTypeCallback is called, a selection change only
 * recolours the tags.
 */
package com.rennolix.tjp.view.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rennolix.tjp.R;

/**
 * Row of order status tags (全部 / 待结算 / 已结算 / 失效); the tag index is the order status.
 */
public class OrdersTypeView extends LinearLayout implements View.OnClickListener {

    /**
     * The index in this array is the value reported as the type, so the order of the findViewById
     * calls below fixes the mapping, for example 2 for typeCompleteSettlement.
     */
    private final TextView[] tags = new TextView[4];
    /**
     * Starts at 0; switchSortTag does not check the range, so a value such as 5 leaves all four
     * tags in the unselected colour while getTagId still returns 5.
     */
    private int tagId = 0;
    private OrderTypeCallback orderTypeCallback;

    public OrdersTypeView(Context context) {
        this(context, null);
    }

    public OrdersTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.orders_type_view, this, true);
        tags[0] = findViewById(R.id.typeAll);
        tags[1] = findViewById(R.id.typePendingSettlement);
        tags[2] = findViewById(R.id.typeCompleteSettlement);
        tags[3] = findViewById(R.id.typeFailure);
        for (TextView tag : tags) {
            tag.setOnClickListener(this);
        }
        showTag();
    }

    public void initOrderTypeCallback(OrderTypeCallback orderTypeCallback) {
        this.orderTypeCallback = orderTypeCallback;
    }

    /**
     * Selects a tag; with isCallback the callback is told of the new type.
     */
    public void switchSortTag(int tagId, boolean isCallback) {
        this.tagId = tagId;
        showTag();
        if (isCallback && orderTypeCallback != null) {
            orderTypeCallback.typeChange(tagId);
        }
    }

    public int getTagId() {
        return tagId;
    }

    private void showTag() {
        for (int i = 0; i < tags.length; i++) {
            tags[i].setTextColor(ContextCompat.getColor(getContext(), i == tagId ? R.color.colorPrimary : R.color.text_color_4));
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tags.length; i++) {
            // A tap on the tag that is already selected is ignored, so the callback never reports
            // the same type twice in a row from a tap.
            if (tags[i] == v && i != tagId) {
                switchSortTag(i, true);
            }
        }
    }

    public interface OrderTypeCallback {
        void typeChange(int type);
    }
}
