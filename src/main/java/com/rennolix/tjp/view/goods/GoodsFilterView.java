/*
 * Draws a goods sort bar with composite, price, sales and coupon toggles, tracks the current sort
 * key and coupon flag, and reports changes through GoodsFilterCallback. Taps go from onClick to
 * switchSortTag or switchCouponTag, which update the shared sort and hasCoupon fields, refresh the
 * icons and then notify the callback. The type field picks between two sets of sort key strings
 * and shows or hides the coupon toggle. setType changes only which keys later taps produce; it
 * does not change the stored sort.
 */
package com.rennolix.tjp.view.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rennolix.tjp.R;

public class GoodsFilterView extends LinearLayout implements View.OnClickListener {

    /**
     * Alpha on the 0 to 255 scale, used to dim an inactive arrow; 255 is fully opaque.
     */
    public static final int ALPHA = 100;

    //综合
    private ConstraintLayout synthesizeLin;
    private ImageView synthesizeBottomIcon;

    //折扣价格
    private ConstraintLayout discountPriceLin;
    private ImageView discountTopIcon;
    private ImageView discountBottomIcon;

    //销量
    private ConstraintLayout salesLin;
    private ImageView salesTopIcon;
    private ImageView salesBottomIcon;

    //优惠券
    private ConstraintLayout couponLin;
    private ImageView couponIcon;

    /**
     * An empty string means composite order; otherwise the value is one of the eight price or
     * sales keys matched in switchSortTag.
     */
    protected String sort = "";
    /**
     * 0 means the coupon filter is off and 1 means it is on.
     */
    protected int hasCoupon = 0;

    protected GoodsFilterCallback goodsFilterCallback;

    private Context context;
    public GoodsFilterView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public GoodsFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public GoodsFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public GoodsFilterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView(context);
    }
    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.goods_filter_view, this, true);

        synthesizeLin = findViewById(R.id.synthesizeLin);
        discountPriceLin = findViewById(R.id.discountPriceLin);
        salesLin = findViewById(R.id.salesLin);
        couponLin = findViewById(R.id.couponLin);

        synthesizeBottomIcon = findViewById(R.id.synthesizeBottomIcon);

        discountTopIcon = findViewById(R.id.discountTopIcon);
        discountBottomIcon = findViewById(R.id.discountBottomIcon);

        salesTopIcon = findViewById(R.id.salesTopIcon);
        salesBottomIcon = findViewById(R.id.salesBottomIcon);

        couponIcon = findViewById(R.id.couponIcon);

        synthesizeLin.setOnClickListener(this);
        discountPriceLin.setOnClickListener(this);
        salesLin.setOnClickListener(this);
        couponLin.setOnClickListener(this);

        // Field initializers have already run at this point, so type is 0 here and the coupon
        // toggle starts hidden.
        setType(type);

    }

    /**
     * Selects the key names that are sent out. Type 0 uses discount_price_* and month_sales_* with
     * a "des" suffix; type 1 uses price_* and sale_* with a "desc" suffix.
     */
    private int type = 0; //0 折扣价  1 原价
    public void setType(int type){
        this.type = type;
        // Values other than 0 and 1 are stored but leave the coupon toggle's visibility unchanged.
        switch(type){
            case 0:
                couponLin.setVisibility(GONE);
                break;
            case 1:
                couponLin.setVisibility(VISIBLE);
                break;
        }
    }
    public void initGoodsFilter(GoodsFilterCallback goodsFilterCallback){
        this.goodsFilterCallback = goodsFilterCallback;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.synthesizeLin:
                // Tapping composite while it is already active returns early, so no callback
                // fires.
                if(sort.equals("")){
                    return;
                }
                switchSortTag("", true);
                break;
            case R.id.discountPriceLin:
                // The price toggle goes to descending from either ascending key, and to ascending
                // from anything else. With type 0 and sort "", the first tap gives
                // "discount_price_asc", the second "discount_price_des", and the third returns to
                // ascending.
                switchSortTag((sort.equals("discount_price_asc") || sort.equals("price_asc")) ?(type == 0 ?  "discount_price_des" : "price_desc") :(type == 0 ?   "discount_price_asc" : "price_asc"), true);
                break;
            case R.id.salesLin:
                // The sales toggle starts the other way: from either descending key it goes
                // ascending, otherwise descending. With type 1 and sort "", the first tap gives
                // "sale_desc" and the second "sale_asc".
                switchSortTag((sort.equals("month_sales_des") || sort.equals("sale_desc")) ? (type == 0 ? "month_sales_asc" : "sale_asc"): (type == 0 ? "month_sales_des" : "sale_desc"), true);
                break;
            case R.id.couponLin:
                // Flips between 0 and 1; any non-zero value counts as on and is turned off.
                if(hasCoupon == 0){
                    switchCouponTag(1, true);
                }else{
                    switchCouponTag(0, true);
                }

                break;

        }
    }


    /**
     * 切换排序
     *
     * @param tag
     * @param isCallback
     */
    public void switchSortTag(String tag, boolean isCallback) {

        // The key is stored before the icon switch, so getSort and the callback see it even when
        // it matches no case and the icons stay as they were.
        sort = tag;
        switch(sort){
            case "":
                // mutate gives each ImageView its own drawable state, so alpha changes here do not
                // spread to other views drawing the same resource. In the composite state, all
                // arrows are fully opaque.
                synthesizeBottomIcon.getDrawable().mutate().setAlpha(255);

                discountTopIcon.getDrawable().mutate().setAlpha(255);
                discountBottomIcon.getDrawable().mutate().setAlpha(255);

                salesTopIcon.getDrawable().mutate().setAlpha(255);
                salesBottomIcon.getDrawable().mutate().setAlpha(255);
                break;
            case "discount_price_asc":
            case "price_asc":
                // In a sorted state the composite arrow is dimmed, and within the active pair the
                // arrow for the other direction is dimmed. Here ascending price keeps the top
                // arrow at 255 and the bottom arrow at ALPHA.
                synthesizeBottomIcon.getDrawable().mutate().setAlpha(ALPHA);

                discountTopIcon.getDrawable().mutate().setAlpha(255);
                discountBottomIcon.getDrawable().mutate().setAlpha(ALPHA);

                salesTopIcon.getDrawable().mutate().setAlpha(255);
                salesBottomIcon.getDrawable().mutate().setAlpha(255);
                break;

            case "discount_price_des":
            case "price_desc":
                synthesizeBottomIcon.getDrawable().mutate().setAlpha(ALPHA);

                discountTopIcon.getDrawable().mutate().setAlpha(ALPHA);
                discountBottomIcon.getDrawable().mutate().setAlpha(255);

                salesTopIcon.getDrawable().mutate().setAlpha(255);
                salesBottomIcon.getDrawable().mutate().setAlpha(255);
                break;
            case "month_sales_asc":
            case "sale_asc":
                synthesizeBottomIcon.getDrawable().mutate().setAlpha(ALPHA);

                discountTopIcon.getDrawable().mutate().setAlpha(255);
                discountBottomIcon.getDrawable().mutate().setAlpha(255);

                salesTopIcon.getDrawable().mutate().setAlpha(255);
                salesBottomIcon.getDrawable().mutate().setAlpha(ALPHA);
                break;
            case "month_sales_des":
            case "sale_desc":
                synthesizeBottomIcon.getDrawable().mutate().setAlpha(ALPHA);

                discountTopIcon.getDrawable().mutate().setAlpha(255);
                discountBottomIcon.getDrawable().mutate().setAlpha(255);

                salesTopIcon.getDrawable().mutate().setAlpha(ALPHA);
                salesBottomIcon.getDrawable().mutate().setAlpha(255);
                break;
        }

        if (isCallback && goodsFilterCallback != null) {
            goodsFilterCallback.filterChange(sort);
        }
    }

    /**
     * 切换是否含有优惠券
     *
     * @param hasCoupon
     * @param isCallback
     */
    private void switchCouponTag(int hasCoupon, boolean isCallback){
        // Any value is stored, but only 0 and 1 change the icon.
        this.hasCoupon = hasCoupon;
        switch (hasCoupon) {
            case 0:

                couponIcon.setImageResource(R.drawable.icon_select_no);
                break;
            case 1:
                couponIcon.setImageResource(R.drawable.icon_select_yes);

                break;
        }

        if (isCallback && goodsFilterCallback != null) {
            goodsFilterCallback.filterCouponChange(hasCoupon);
        }
    }

    /**
     * Returns the key last set through switchSortTag, whether by a tap or by a direct call.
     */
    public String getSort(){
        return sort;
    }

    public interface GoodsFilterCallback {

        //排序发生变化时的回调
        void filterChange(String sort);

        //优惠券发生变化时的回调
        void filterCouponChange(int hasCoupon);
    }
}
