package com.rennolix.tjp.fragment.search;

import com.rennolix.tjp.fragment.order.OrderChannelFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The platform strip above search results and collections. The names are the keys that
 * GoodsMallFragment and CollectActivity switch on.
 */
public class SearchChannelFragment extends OrderChannelFragment {

    @Override
    public void onFragmentCreate() {
        channels = new ArrayList<>(Arrays.asList("淘宝", "拼多多", "京东"));
    }
}
