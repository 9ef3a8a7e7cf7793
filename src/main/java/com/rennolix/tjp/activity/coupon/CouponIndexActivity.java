/*
 * Shows the coupon home layout alone: no views are looked up, and there are no listeners and no
 * request form.
 */
package com.rennolix.tjp.activity.coupon;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;

import okhttp3.FormBody;

public class CouponIndexActivity extends BaseProjectFragmentActivity {

    @Override
    public void setContentView() {
        setContentView(R.layout.coupon_index_activity);
    }

    @Override
    public void findViewById() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public FormBody.Builder getFormBody() {
        return null;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        // Unlike the coupon detail screen, this one asks the base class for no title view.
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }
}
