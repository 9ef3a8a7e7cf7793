/*
 * Loads a paged list of essay categories from YzCollegeUtils.getCollegeList and shows it in a
 * vertical RecyclerView with pull-to-refresh and load-more. The page field is shared state:
 * refresh sets it to 1 and load-more increments it before initData sends it. initView reads page
 * again when the response arrives, to choose between replacing and appending. The adapter is made
 * on the first successful response and reused after that. Adapter taps open either a category's
 * essay list or a single essay, passing values to the next activity under the keys "0" and "1".
 */
package com.rennolix.tjp.fragment.menu;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.college.EssayInfoActivity;
import com.rennolix.tjp.activity.college.EssayListByIdActivity;
import com.rennolix.tjp.adapter.essay.EssayCategoryAdapter;
import com.rennolix.tjp.adapter.essay.EssayHorizontalListAdapter;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.rennolix.model.EssayCategoryData;
import com.rennolix.tjp.rennolix.model.EssayCategoryModel;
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

/**
 * 学院
 */
public class CollegeFragment extends BaseProjectFragment {

    // ==========================================================================
    // Fields
    // ==========================================================================
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView          recyclerView;
    private EssayCategoryAdapter  collegeCategoryAdapter;
    /**
     * Holds only the most recently parsed response, not everything shown; earlier pages live in
     * the adapter.
     */
    private EssayCategoryData     essayCategoryData;
    /**
     * The category list of the latest response only; on load-more its items are copied into the
     * adapter, so this is never the full displayed list.
     */
    private List<EssayCategoryModel> essayCategoryModels;

    /**
     * 1-based page number sent to getCollegeList. It is read again at response time, so the value
     * when the reply lands decides replace or append.
     */
    private int          page = 1;
    /**
     * Gson target type for EssayCategoryData, built once and reused for every parse in initView.
     */
    private Type         type = new TypeToken<EssayCategoryData>() {}.getType();

    // ==========================================================================
    // Init
    // ==========================================================================

    @Override
    public int setFragmentContentView() {
        return R.layout.college_fragment;
    }

    @Override
    public void onFragmentCreate() {

    }

    /**
     * Binds the refresh layout and list, gives the refresh header its colour and makes the list
     * vertical. No adapter is attached here; that waits for the first successful response.
     */
    @Override
    public void findFragmentViewById(View             view,
                                     Bundle           savedInstanceState) {
        twinklingRefreshLayout = view.findViewById(R.id.twinklingRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);

        ProgressLayout headerView = new ProgressLayout(getContext());
        // requireNonNull throws if the fragment has no context at this point.
        headerView.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getContext());
        recyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
    }

    @Override
    public void post(Object object) {

    }

    @Override
    public void post() {

    }

    @Override
    public void setFragmentListener() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting to 1 before the request makes initView replace the list instead of
                // appending.
                page = 1;
                initData();
                // Called as soon as initData returns, not from the request callbacks, so the
                // header closes without waiting for the reply.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Advanced before the request so initView treats the response as a following page
                // and appends it. A failed request puts it back.
                page++;
                initData();
                refreshLayout.finishLoadmore();
            }
        });

    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public void onFragmentActivityCreated() {
        // First load, with page still at its initial value of 1.
        initData();
    }

    // ==========================================================================
    // Custom Methods
    // ==========================================================================

    /**
     * 加载数据
     */
    private void initData(){
        YzCollegeUtils.getInstance(getContext()).getCollegeList(page, new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String json) {

            }

            @Override
            public void onSuccessCallback(String json, YzBaseModel yzBaseModel) {
                // The payload is passed on as a JSON string, not as a parsed object.
                initView(yzBaseModel.data);
            }

            @Override
            public void onFailureCallback(int code, String info) {
                showToast(info);
                // A refresh runs with page already 1, so it stays 1 and page never drops below 1.
                // Example: load-more moves page from 2 to 3, the request fails, and page goes back
                // to 2, so the next load-more asks for 3 again.
                if (page > 1) page--;
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 设置界面数据
     * @param str
     */
    private void initView(String str){
        // A null body or list in the response becomes an empty list, so the adapter is never given
        // null.
        essayCategoryData = gson.fromJson(str, type);
        if (essayCategoryData == null || essayCategoryData.getData() == null){
            essayCategoryModels = new ArrayList<>();
        }else{
            essayCategoryModels = essayCategoryData.getData();
        }
        // The first successful reply creates the adapter with that list, whatever the page value.
        if (collegeCategoryAdapter == null){
            collegeCategoryAdapter = new EssayCategoryAdapter(getContext(), essayCategoryModels, callback, childCallback);
            recyclerView.setAdapter(collegeCategoryAdapter);
        }else{
            // An appended page that comes back empty leaves the shown list as it is and skips the
            // notify.
            if (page > 1){
                if (essayCategoryModels != null && essayCategoryModels.size() > 0){
                    for (EssayCategoryModel model : essayCategoryModels){
                        collegeCategoryAdapter.addItem(model);
                    }
                    collegeCategoryAdapter.notifyDataSetChanged();
                }
            }else{
                // A refresh replaces the adapter's whole model list with the first page.
                collegeCategoryAdapter.setModels(essayCategoryModels);
                collegeCategoryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 更多按钮接口
     */
    private EssayCategoryAdapter.ConnectCallback callback = new EssayCategoryAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, EssayCategoryModel essayCategoryModel) {
            // The category id goes under "0" and its title under "1" for EssayListByIdActivity.
            Map<String, Object> map = new HashMap<>();
            map.put("0", essayCategoryModel.getId());
            map.put("1", essayCategoryModel.getTitle());
            jumpActivity(EssayListByIdActivity.class, false, map);
        }
    };

    /**
     * 子类点击事件
     */
    private EssayHorizontalListAdapter.ConnectCallback childCallback = new EssayHorizontalListAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, EssayModel essayModel) {
            // The essay URL goes under "0" and its title under "1" for EssayInfoActivity.
            Map<String, Object> map = new HashMap<>();
            map.put("0", essayModel.getUrl());
            map.put("1", essayModel.getTitle());
            jumpActivity(EssayInfoActivity.class, false, map);
        }
    };
}
