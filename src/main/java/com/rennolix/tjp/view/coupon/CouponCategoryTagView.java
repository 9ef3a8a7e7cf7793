/*
 * Shows coupon categories as a horizontally scrolling row of tags and reports which tag is
 * selected. initData builds the adapter on first use and afterwards only swaps its models. Item
 * taps come back through the adapter callback into switchSortTag, which marks the tag, scrolls to
 * it and notifies the registered CouponCategoryTagCallback. switchSortTag does nothing until
 * initData has created the adapter.
 */
package com.rennolix.tjp.view.coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.coupon.CouponCategoryTagAdapter;
import com.rennolix.tjp.yunzhong.adapter.coupon.YzCouponCategoryTagAdapter;
import com.rennolix.tjp.yunzhong.model.coupon.YzCouponCategoryModel;

import java.util.List;

public class CouponCategoryTagView extends LinearLayout implements View.OnClickListener {

    private RecyclerView couponCategoryRecyclerView;

    private YzCouponCategoryTagAdapter yzCouponCategoryTagAdapter;

    private Context context;

    public CouponCategoryTagView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public CouponCategoryTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public CouponCategoryTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public CouponCategoryTagView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView(context);
    }
    /**
     * Inflates the layout with this view as its attached root, then gives the list a horizontal
     * LinearLayoutManager. Every constructor runs this, so the list is ready before initData is
     * called.
     */
    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.coupon_category_tag_view, this, true);

        couponCategoryRecyclerView = findViewById(R.id.couponCategoryRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        couponCategoryRecyclerView.setLayoutManager(layoutManager);
    }


    /**
     * The first call creates the adapter and attaches it. Later calls reuse it, replace the list
     * and redraw every row with notifyDataSetChanged, so the tag id already set on the adapter is
     * kept.
     */
    public void initData(List<YzCouponCategoryModel> models){
        if(yzCouponCategoryTagAdapter == null){
            yzCouponCategoryTagAdapter = new YzCouponCategoryTagAdapter(context, models, callback);
            couponCategoryRecyclerView.setAdapter(yzCouponCategoryTagAdapter);
        }else{
            yzCouponCategoryTagAdapter.setModels(models);
            yzCouponCategoryTagAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Field initializers run before each constructor body, so this callback exists by the time
     * initData passes it to the adapter. The clicked position is used directly as the tag id.
     */
    private CouponCategoryTagAdapter.ConnectCallback callback = new CouponCategoryTagAdapter.ConnectCallback() {

        @Override
        public void itemCallback(int position, Object object) {
            switchSortTag(position, true);
        }
    };

    private CouponCategoryTagCallback couponCategoryTagCallback;

    /**
     * Only one listener is kept: a later call replaces it, and passing null turns notifications
     * off.
     */
    public void initCouponCategoryTagCallback(CouponCategoryTagCallback couponCategoryTagCallback){
        this.couponCategoryTagCallback = couponCategoryTagCallback;
    }

    /**
     * 切换排序
     *
     * @param tag
     * @param isCallback
     */
    public void switchSortTag(int tag, boolean isCallback) {

        // The tag serves as both the adapter's selected id and the scroll position; for example,
        // tag 3 marks item 3 and scrolls it into view. Before initData, nothing is stored and no
        // callback fires.
        if(yzCouponCategoryTagAdapter != null){
            yzCouponCategoryTagAdapter.setTagId(tag);
            couponCategoryRecyclerView.scrollToPosition(tag);

            // Passing isCallback as false lets a caller set the selection from outside without
            // being notified of its own change.
            if (isCallback && couponCategoryTagCallback != null) {
                couponCategoryTagCallback.couponTagChange(tag);
            }
        }
    }


    public interface CouponCategoryTagCallback {

        //排序发生变化时的回调
        void couponTagChange(int tagId);

    }
}
