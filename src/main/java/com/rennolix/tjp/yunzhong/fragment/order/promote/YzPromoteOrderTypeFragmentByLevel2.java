package com.rennolix.tjp.yunzhong.fragment.order.promote;

/**
 * Promote order list of the "二级订单" tab.
 */
public class YzPromoteOrderTypeFragmentByLevel2 extends YzPromoteOrderTypeFragment {

    @Override
    public void onFragmentCreate() {
        super.onFragmentCreate();
        status = ORDER_STATUS_LEVEL_2;
    }
}
