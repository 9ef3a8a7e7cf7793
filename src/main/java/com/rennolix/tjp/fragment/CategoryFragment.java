package com.rennolix.tjp.fragment;

import com.rennolix.tjp.fragment.menu.ShopFragment;

/**
 * The category screen of CategoryActivity: the shop tab's two linked lists with a back button.
 */
public class CategoryFragment extends ShopFragment {

    @Override
    public boolean isShowBackBtn() {
        return true;
    }
}
