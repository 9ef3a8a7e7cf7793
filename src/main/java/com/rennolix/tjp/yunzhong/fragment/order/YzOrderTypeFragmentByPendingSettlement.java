package com.rennolix.tjp.yunzhong.fragment.order;

/**
 * Order list of the "待结算" tab.
 */
public class YzOrderTypeFragmentByPendingSettlement extends YzOrderTypeFragment {

    @Override
    public void onFragmentCreate() {
        super.onFragmentCreate();
        status = ORDER_STATUS_PENDING_SETTLEMENT;
    }
}
