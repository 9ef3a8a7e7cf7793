/*
 * Wraps one OrdersTypeView. The callback and the selected tag id set before the view is inflated
 * are kept in fields and replayed in findFragmentViewById; after that, each setter both stores its
 * value and forwards it to the view.
 */
package com.rennolix.tjp.fragment.order;

import android.os.Bundle;
import android.view.View;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.view.order.OrdersTypeView;

/**
 * Sticky order-status tabs: a fragment around one OrdersTypeView. Settings made before its view
 * exists are kept and applied once the view is found.
 */
public class OrderTypeViewFragment extends BaseFragment {

    private OrdersTypeView ordersTypeView;
    private OrdersTypeView.OrderTypeCallback orderTypeCallback;
    /**
     * Tag 0 is what the view selects if switchSortTag was not called before the view was found.
     */
    private int tagId = 0;

    @Override
    public int setFragmentContentView() {
        return R.layout.order_type_view_fragment;
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        ordersTypeView = view.findViewById(R.id.ordersTypeView);
        // The callback is installed before the stored tag is replayed, and the replay passes false
        // for isCallback, whatever flag the earlier call used.
        ordersTypeView.initOrderTypeCallback(orderTypeCallback);
        ordersTypeView.switchSortTag(tagId, false);
    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void onFragmentActivityCreated() {

    }

    public void setOrderTypeCallback(OrdersTypeView.OrderTypeCallback orderTypeCallback) {
        this.orderTypeCallback = orderTypeCallback;
        if (ordersTypeView != null) {
            ordersTypeView.initOrderTypeCallback(orderTypeCallback);
        }
    }

    /**
     * The tag is stored even when the view exists, so a recreated view returns to the last tag.
     */
    public void switchSortTag(int tagId, boolean isCallback) {
        this.tagId = tagId;
        if (ordersTypeView != null) {
            ordersTypeView.switchSortTag(tagId, isCallback);
        }
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }
}
