package com.rennolix.tjp.yunzhong.adapter.coupon;

import android.content.Context;

import com.rennolix.tjp.adapter.coupon.CouponCategoryTagAdapter;
import com.rennolix.tjp.yunzhong.model.coupon.YzCouponCategoryModel;

import java.util.List;

/**
 * Coupon category tags of the Yz shop: each tag shows the category name.
 */
public class YzCouponCategoryTagAdapter extends CouponCategoryTagAdapter<YzCouponCategoryModel> {

    public YzCouponCategoryTagAdapter(Context mContext, List<YzCouponCategoryModel> list, ConnectCallback itemCallback) {
        super(mContext, list, itemCallback);
    }

    @Override
    protected String getTagName(YzCouponCategoryModel model) {
        return model.getName();
    }
}
