package com.rennolix.tjp.yunzhong.fragment.order.promote;

/**
 * Promote order list of the "一级订单" tab.
 */
public class YzPromoteOrderTypeFragmentByLevel1 extends YzPromoteOrderTypeFragment {

    @Override
    public void onFragmentCreate() {
        super.onFragmentCreate();
        status = ORDER_STATUS_LEVEL_1;
    }
}
