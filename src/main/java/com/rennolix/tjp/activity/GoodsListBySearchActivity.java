package com.rennolix.tjp.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.rennolix.tjp.R;
import com.rennolix.tjp.fragment.goods.GoodsMallFragment;

/**
 * Search results: the search bar of SearchMainActivity over a GoodsMallFragment. Extras "0" search
 * type, "1" keyword. A new search on this screen reloads the shown list in place.
 */
public class GoodsListBySearchActivity extends SearchMainActivity {

    private int searchType;
    private String keyword;
    private GoodsMallFragment goodsMallFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        searchType = getIntent().getIntExtra("0", 1);
        keyword = getIntent().getStringExtra("1");
        if (keyword == null) keyword = "";
        super.onCreate(savedInstanceState);
        // A recreated activity keeps the page that the fragment manager restored, with its search.
        if (savedInstanceState == null) {
            searchDone(searchType, keyword, true);
        } else {
            goodsMallFragment = (GoodsMallFragment) getSupportFragmentManager().findFragmentById(R.id.mainView);
        }
    }

    @Override
    protected boolean autoShowInput() {
        return false;
    }

    @Override
    protected Fragment getPageFragment() {
        goodsMallFragment = new GoodsMallFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("0", searchType);
        bundle.putString("1", keyword);
        goodsMallFragment.setArguments(bundle);
        return goodsMallFragment;
    }

    @Override
    protected void searchDoneAction(int keywordsType, String keywords) {
        // Before the pages exist they read the keyword from their arguments.
        if (goodsMallFragment.isAdded()) {
            goodsMallFragment.searchValueChange(keywords);
        }
    }
}
