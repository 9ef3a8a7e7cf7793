package com.rennolix.tjp.yunzhong.fragment.order;

/**
 * Order list of the "失效" tab.
 */
public class YzOrderTypeFragmentByFailure extends YzOrderTypeFragment {

    @Override
    public void onFragmentCreate() {
        super.onFragmentCreate();
        status = ORDER_STATUS_FAILURE;
    }
}
