package com.rennolix.tjp.yunzhong.fragment.order;

/**
 * Order list of the "全部" tab.
 */
public class YzOrderTypeFragmentByAll extends YzOrderTypeFragment {

    @Override
    public void onFragmentCreate() {
        super.onFragmentCreate();
        status = ORDER_STATUS_ALL;
    }
}
