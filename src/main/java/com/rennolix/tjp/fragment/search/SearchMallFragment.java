/*
 * Search start page with two word lists in 3-column grids of SearchSuggestAdapter. History comes
 * from the local SearchHistoryDao and is re-read on every onResume. Hot words are fetched from the
 * search API once, when the activity is created. Both lists share wordCallback, which hands a
 * tapped word to SearchMainActivity.search. Each section is hidden when its list is empty, and the
 * clear button deletes all history and redraws.
 */
package com.rennolix.tjp.fragment.search;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.SearchMainActivity;
import com.rennolix.tjp.adapter.search.SearchSuggestAdapter;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.search.v3.BynSearchUtilsV3;
import com.rennolix.tjp.db.SearchHistoryDao;
import com.rennolix.tjp.db.SearchHistoryDaoImp;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The search start page: search history (with clear) and hot words; a tap searches the word.
 */
public class SearchMallFragment extends BaseProjectFragment {

    private SearchHistoryDao searchHistoryDao;
    private LinearLayout historyLin, hotLin;
    private RecyclerView historyRecyclerView, hotRecyclerView;
    /**
     * Gson needs this TypeToken to parse the response data as a generic List<String>; a plain
     * class literal cannot carry the element type.
     */
    private Type type = new TypeToken<List<String>>() {
    }.getType();

    /**
     * Shared by both grids. A tap acts only when the host is SearchMainActivity and otherwise does
     * nothing; the word is passed with true as the second argument.
     */
    private SearchSuggestAdapter.ConnectCallback wordCallback = new SearchSuggestAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, String keyWord) {
            if (getActivity() instanceof SearchMainActivity) {
                ((SearchMainActivity) getActivity()).search(keyWord, true);
            }
        }
    };

    @Override
    public void onFragmentCreate() {
        // One DAO serves the fragment's whole lifetime; initHistory and the clear button both use
        // it.
        searchHistoryDao = new SearchHistoryDaoImp(getContext());
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.search_mall_fragment;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        historyLin = view.findViewById(R.id.historyLin);
        hotLin = view.findViewById(R.id.hotLin);
        historyRecyclerView = view.findViewById(R.id.historyRecyclerView);
        // Both grids use three columns.
        historyRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        hotRecyclerView = view.findViewById(R.id.hotRecyclerView);
        hotRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    @Override
    public void setFragmentListener() {
        // clearBtn is looked up from the root view here rather than stored in
        // findFragmentViewById, so the root view must already exist when listeners are set.
        getRoot_view().findViewById(R.id.clearBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchHistoryDao.deleteAll();
                // initHistory re-queries the store, so after deleteAll an empty list hides the
                // history section.
                initHistory();
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        getHotWords();
    }

    @Override
    public void onResume() {
        super.onResume();
        // History is reloaded on every resume, so words saved by a search show up on return; hot
        // words are not refetched here.
        initHistory();
    }

    private void initHistory() {
        List<String> history = searchHistoryDao.querySearchHistoryList();
        // A null or empty list hides the whole history block, clear button included, and leaves
        // the old adapter in place.
        if (history == null || history.size() == 0) {
            historyLin.setVisibility(View.GONE);
            return;
        }
        historyLin.setVisibility(View.VISIBLE);
        // A new adapter is built on every call rather than updating the old one.
        historyRecyclerView.setAdapter(new SearchSuggestAdapter(getContext(), history, R.layout.search_word_item, wordCallback));
    }

    private void getHotWords() {
        BynSearchUtilsV3.getInstance(getContext()).getHotWords(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, BynBaseModel bynBaseModel) {
                // The data field must be a JSON array of strings. A null or empty result hides the
                // hot-word section.
                List<String> words = gson.fromJson(bynBaseModel.data, type);
                if (words == null || words.size() == 0) {
                    hotLin.setVisibility(View.GONE);
                    return;
                }
                hotLin.setVisibility(View.VISIBLE);
                hotRecyclerView.setAdapter(new SearchSuggestAdapter(getContext(), words, R.layout.search_word_item, wordCallback));
            }

            @Override
            public void onSuccessCallback(String msg) {
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                // The success and failure callbacks are the only ones that change the section's
                // visibility; the others do nothing.
                hotLin.setVisibility(View.GONE);
            }

            @Override
            public void onAuthorizationFailureCallback() {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void post() {
    }

    @Override
    public void post(Object object) {
    }
}
