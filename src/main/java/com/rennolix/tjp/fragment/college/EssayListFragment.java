/*
 * Loads essays for one category id, page by page, through YzCollegeUtils and shows them in a
 * refreshable list. The id comes from the arguments in onFragmentCreate, and
 * onFragmentActivityCreated issues the first request. Each reply goes to initView, which parses it
 * into EssayData. initView creates the adapter on the first reply, replaces its list when page is
 * 1 and appends when page is above 1. The refresh listeners and the failure handler share the page
 * field. Tapping an essay opens EssayInfoActivity with its url and title.
 */
package com.rennolix.tjp.fragment.college;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.college.EssayInfoActivity;
import com.rennolix.tjp.adapter.essay.EssayListAdapter;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.rennolix.model.EssayData;
import com.rennolix.tjp.rennolix.model.EssayModel;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.college.YzCollegeUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class EssayListFragment extends BaseProjectFragment {

    private RecyclerView recyclerView;

    private TwinklingRefreshLayout twinklingRefreshLayout;

    private EssayListAdapter essayListAdapter;

    /**
     * id is read once from argument "0". page is 1-based: 1 means replace the list and higher
     * values mean append.
     */
    private int id, page = 1;

    /**
     * Holds the most recently parsed reply; only initView reads or writes it.
     */
    private EssayData essayData;

    /**
     * On the first reply this list object is handed straight to the adapter.
     */
    private List<EssayModel> essayModels;

    private Type type = new TypeToken<EssayData>() {
    }.getType();

    @Override
    public int setFragmentContentView() {
        return R.layout.essay_list_fragment;
    }

    @Override
    public void onFragmentCreate() {
        // Arguments must be set, or getArguments() returns null and this throws. A missing "0" key
        // gives id 0.
        id = getArguments().getInt("0");
    }

    @Override
    public void findFragmentViewById(View rootView, Bundle savedInstanceState) {
        twinklingRefreshLayout = rootView.findViewById(R.id.twinklingRefreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void setFragmentListener() {
        // Depends on twinklingRefreshLayout from findFragmentViewById.
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                initData();
                // The refresh indicator closes as soon as the request is issued, not when a reply
                // comes back.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is raised before the request so the result gets appended. A failed
                // request puts it back.
                page++;
                initData();
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        initData();
    }

    private void initData() {
        // The current page and id are sent together. A failure shows a toast and puts back the page
        // of a load-more; completion and authorization failure do nothing.
        YzCollegeUtils.getInstance(getContext()).getCollegeInfoById(page, id, new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String json, YzBaseModel yzBaseModel) {
                // Replies are not checked against isAdded here, so initView runs whenever a reply
                // arrives.
                initView(yzBaseModel.data);
            }

            @Override
            public void onSuccessCallback(String json) {

            }

            @Override
            public void onFailureCallback(int code, String message) {
                showToast(message);
                // Example: load-more raises page from 3 to 4, the request fails, and page drops
                // back to 3, so the next load-more retries 4.
                if (page > 1) page--;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }
        });
    }

    private void initView(String json) {
        // Gson returns null for null text, so a reply with no data ends up in the empty-list
        // branch below.
        essayData = gson.fromJson(json, type);
        // A null body or data becomes an empty list, so the adapter is never handed null.
        if (essayData == null || essayData.getData() == null) {
            essayModels = new ArrayList<>();
        } else {
            essayModels = essayData.getData();
        }
        // The first reply creates the adapter even when it has no essays.
        if (essayListAdapter == null) {
            essayListAdapter = new EssayListAdapter(getContext(), essayModels, callback);
            recyclerView.setAdapter(essayListAdapter);
        } else {
            if (page > 1) {
                // An empty later page leaves the adapter untouched and skips the redraw.
                if (essayModels != null && essayModels.size() > 0) {
                    for (EssayModel essayModel : essayModels) {
                        essayListAdapter.addItem(essayModel);
                    }
                    essayListAdapter.notifyDataSetChanged();
                }
            } else {
                // Page 1, from the first load or a refresh, replaces the whole list.
                essayListAdapter.setModels(essayModels);
                essayListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    /**
     * This is a field initializer, so it is already set when initView first passes it to the
     * adapter.
     */
    private EssayListAdapter.ConnectCallback callback = new EssayListAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int itemPostion, EssayModel essayModel) {
            Map<String, Object> bundle = new HashMap<>();
            // Key "0" carries the essay url and "1" its title.
            bundle.put("0", essayModel.getUrl());
            bundle.put("1", essayModel.getTitle());
            jumpActivity(EssayInfoActivity.class, false, bundle);
        }
    };

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }
}
