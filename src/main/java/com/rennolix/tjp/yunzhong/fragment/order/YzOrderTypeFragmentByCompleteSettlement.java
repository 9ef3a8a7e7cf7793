package com.rennolix.tjp.yunzhong.fragment.order;

/**
 * Order list of the "已结算" tab.
 */
public class YzOrderTypeFragmentByCompleteSettlement extends YzOrderTypeFragment {

    @Override
    public void onFragmentCreate() {
        super.onFragmentCreate();
        status = ORDER_STATUS_COMPLETE_SETTLEMENT;
    }
}
