/*
 * Shows a parent category list beside a child list, and the server's max_level picks how the two
 * lists interact. getCategory fetches the category tree, and initView parses it, stores shape and
 * radius, and sets up either level 2 or level 3 mode. In level 2 the child list holds the same
 * top-level list, so the parent highlight and the child scroll position follow each other. In
 * level 3 the child list shows only the selected parent's children, and pull gestures step between
 * parents. Every tap ends in indexViewItemCallback, which saves the target in map and opens
 * TargetActivity, first sending the user through login when it is required.
 */
package com.rennolix.tjp.yunzhong.fragment.menu;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.index.TargetActivity;
import com.rennolix.tjp.fragment.menu.ShopFragment;
import com.rennolix.tjp.utils.TjpUtils;
import com.rennolix.tjp.view.index.IndexViewCallback;
import com.rennolix.tjp.yunzhong.adapter.category.YzCategoryAdapter;
import com.rennolix.tjp.yunzhong.adapter.category.YzCategoryChildAdapter;
import com.rennolix.tjp.yunzhong.adapter.category.YzCategoryGridAdapter;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.category.YzCategoriesData;
import com.rennolix.tjp.yunzhong.model.category.YzCategoriesModel;
import com.rennolix.tjp.yunzhong.model.target.YzTargetType;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.category.YzCategoriesUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YzShopFragment extends ShopFragment implements IndexViewCallback {
    private List<YzCategoriesModel> categoryModels;
    private YzCategoryAdapter yzCategoryAdapter;
    private YzCategoryChildAdapter yzCategoryChildAdapter;
    private YzCategoriesData yzCategoriesData;
    /**
     * Captures YzCategoriesData as a Type so that gson.fromJson in initView can build that class
     * from the response.
     */
    private Type type = new TypeToken<YzCategoriesData>() {
    }.getType();
    /**
     * maxLevel, shape and radius are defaults that stay in effect until initView overwrites them
     * with the server's values.
     */
    private int maxLevel = 2;
    private int shape = 1;
    private int radius = 0;

    @Override
    public void onFragmentCreate() {
        super.onFragmentCreate();
    }

    @Override
    public void getCategory() {
        // Only the model-bearing success callback acts. On failure or an authorization failure the
        // current lists stay as they are, so a failed refresh keeps the old data.
        YzCategoriesUtils.getInstance(getContext()).getAllCategory(new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String result, YzBaseModel model) {
                initView(model.data);
            }

            @Override
            public void onSuccessCallback(String result) {
            }

            @Override
            public void onFailureCallback(int code, String msg) {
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
    public void initView(String data) {
        yzCategoriesData = gson.fromJson(data, type);
        maxLevel = yzCategoriesData.getMax_level();
        shape = yzCategoriesData.getShape();
        radius = yzCategoriesData.getRadius();
        categoryModels = yzCategoriesData.getList();

        // On the first load the parent adapter is created. On later loads, such as a
        // pull-to-refresh, it is reused and the highlight goes back to the first parent.
        if (yzCategoryAdapter == null) {
            yzCategoryAdapter = new YzCategoryAdapter(getContext(), categoryModels, callback);
            recyclerViewParent.setAdapter(yzCategoryAdapter);
        } else {
            yzCategoryAdapter.setModels(categoryModels);
            yzCategoryAdapter.setTagId(0);
        }

        // A max_level other than 2 or 3 leaves the child list, the scroll listener and the refresh
        // settings untouched.
        switch (maxLevel) {
            case 3:
                setRefreshLayoutEnableRefresh(true);
                setRefreshLayoutEnableLoadmore(true);
                initChildViewLevel3(0);
                recyclerViewParentAddOnScrollListenerLevel3();
                break;
            case 2:
                setRefreshLayoutEnableRefresh(true);
                setRefreshLayoutEnableLoadmore(false);
                initChildViewLevel2(categoryModels);
                recyclerViewParentAddOnScrollListenerLevel2();
                break;
        }
    }

    private YzCategoryAdapter.ConnectCallback callback = new YzCategoryAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, YzCategoriesModel categoriesModel) {
            // In level 2 the child rows line up with the parent rows, so parent index n is child
            // row n. Tapping parent 3 puts child row 3 at the top (offset 0).
            yzCategoryAdapter.setTagId(position);
            switch (maxLevel) {
                case 3:
                    initChildViewLevel3(position);
                    break;
                case 2:
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewChild.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(position, 0);
                    break;
            }
        }
    };

    private void initChildViewLevel3(int position) {
        // The tag is set here as well because the refresh and load-more handlers call this method
        // directly, without going through the parent click callback.
        yzCategoryAdapter.setTagId(position);
        if (yzCategoryChildAdapter == null) {
            // position must be a valid index into categoryModels; initView passes 0, so the list
            // needs at least one entry.
            yzCategoryChildAdapter = new YzCategoryChildAdapter(getContext(), categoryModels.get(position).getChild(), childCallback);
            yzCategoryChildAdapter.setRadius(radius);
            yzCategoryChildAdapter.setShape(shape);
            recyclerViewChild.setAdapter(yzCategoryChildAdapter);
        } else {
            // Radius and shape are reapplied on every switch because a reload from initView may
            // have changed them.
            yzCategoryChildAdapter.setRadius(radius);
            yzCategoryChildAdapter.setShape(shape);
            yzCategoryChildAdapter.setModels(categoryModels.get(position).getChild());
            yzCategoryChildAdapter.notifyDataSetChanged();
        }
        // Without this, the new parent's children would open at the previous parent's scroll
        // offset.
        recyclerViewChild.scrollToPosition(0);
    }

    private void initChildViewLevel2(List<YzCategoriesModel> models) {
        if (yzCategoryChildAdapter == null) {
            yzCategoryChildAdapter = new YzCategoryChildAdapter(getContext(), models, childCallback);
            yzCategoryChildAdapter.setRadius(radius);
            yzCategoryChildAdapter.setShape(shape);
            recyclerViewChild.setAdapter(yzCategoryChildAdapter);
        } else {
            yzCategoryChildAdapter.setRadius(radius);
            yzCategoryChildAdapter.setShape(shape);
            yzCategoryChildAdapter.setModels(models);
            yzCategoryChildAdapter.notifyDataSetChanged();
        }
    }

    private YzCategoryGridAdapter.ConnectCallback childCallback = new YzCategoryGridAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, YzCategoriesModel model) {
            // Which target a tapped child uses depends on maxLevel. Taps under any other level are
            // ignored.
            if (maxLevel == 2) {
                if (model.getChild() == null || model.getChild().size() == 0) {
                    // Leaf category: open a keyword search by its title
                    YzTargetType targetType = new YzTargetType();
                    targetType.setKeyword(model.getTitle());
                    // Passes -1 as the target type, together with a YzTargetType whose keyword is
                    // the category title.
                    indexViewItemCallback(position, model.getTitle(), model.getNeed_login(), -1, targetType);
                } else {
                    indexViewItemCallback(position, model.getTitle(), model.getNeed_login(), model.getTarget_type(), model.getTarget());
                }
            } else if (maxLevel == 3) {
                indexViewItemCallback(position, model.getTitle(), model.getNeed_login(), model.getTarget_type(), model.getTarget());
            }
        }
    };


    /**
     * Holds the most recently requested jump: "0" is the target type, "1" the target and "2" the
     * title. A login started by case 1000 in onActivityResult can then replay it. Each new tap
     * overwrites the entries.
     */
    private Map<String, Object> map = new HashMap<>();

    @Override
    public void indexViewItemCallback(int position, String title, int need_login, int target_type, Object target) {
        map.put("0", target_type);
        map.put("1", target);
        map.put("2", title);
        // map is filled before this check, so when login returns RESULT_OK for request 1000, the
        // same TargetActivity jump goes ahead.
        if (need_login == 1 && TjpUtils.isEmptyBynToken(getContext())) {
            onStartActivityForResult(1000, getLoginActivity());
            return;
        }
        jumpActivity(TargetActivity.class, false, map);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK results are handled. A cancelled login drops the pending jump, although
        // map keeps its values until the next tap.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    if (map != null) {
                        jumpActivity(TargetActivity.class, false, map);
                    }
                    break;
                // Reads position from "0" and the model from "1", the layout
                // YzCategoryChildActivity uses for its result. The login check in
                // indexViewItemCallback applies again.
                case 2000:
                    int position = data.getIntExtra("0", 0);
                    YzCategoriesModel categoriesModel = (YzCategoriesModel) data.getSerializableExtra("1");
                    indexViewItemCallback(position, categoriesModel.getTitle(), categoriesModel.getNeed_login(), categoriesModel.getTarget_type(), categoriesModel.getTarget());
                    break;
            }
        }
        // super runs for every request code, handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean initEnableRefresh() {
        return true;
    }

    @Override
    public boolean initEnableLoadmore() {
        return true;
    }

    // Keeps the parent category list in sync with the scrolled child list
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (manager == null) {
                return;
            }

            if (maxLevel == 2) {
                // In level 2, if child row 5 is the first visible one, parent 5 is highlighted and
                // the parent list scrolls to show it.
                int position = manager.findFirstVisibleItemPosition();
                yzCategoryAdapter.setTagId(position);
                recyclerViewParent.scrollToPosition(position);
            }
        }
    };

    private void recyclerViewParentAddOnScrollListenerLevel2() {
        recyclerViewChild.addOnScrollListener(scrollListener);
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The header closes at once, and getCategory then reloads the whole tree in the
                // background.
                refreshLayout.finishRefreshing();
                getCategory();
            }
        });
    }

    // Pull down shows the previous category (or reloads at the first), pull up the next one
    private void recyclerViewParentAddOnScrollListenerLevel3() {
        // Removes the level-2 sync, so that in level 3 scrolling the child list does not move the
        // parent highlight.
        recyclerViewChild.removeOnScrollListener(scrollListener);
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                refreshLayout.finishRefreshing();
                // Pulling down with parent 2 selected shows parent 1's children. With parent 0
                // selected, the position is -1 and the tree is reloaded instead.
                int position = yzCategoryAdapter.getTagId() - 1;
                if (position < 0) {
                    getCategory();
                } else {
                    initChildViewLevel3(position);
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshLayout.finishLoadmore();
                int position = yzCategoryAdapter.getTagId() + 1;
                // Stops at the last parent: with 5 parents and parent 4 selected, position 5 >= 5
                // and nothing happens.
                if (position >= yzCategoryAdapter.getItemCount()) {
                    return;
                }

                initChildViewLevel3(position);
            }
        });
    }

    private void setRefreshLayoutEnableRefresh(boolean isEnable) {
        // Any running refresh or load-more animation is ended before the flag changes.
        // setRefreshLayoutEnableLoadmore does the same in a different order.
        twinklingRefreshLayout.finishRefreshing();
        twinklingRefreshLayout.finishLoadmore();
        twinklingRefreshLayout.setEnableRefresh(isEnable);
    }

    private void setRefreshLayoutEnableLoadmore(boolean isEnable) {
        twinklingRefreshLayout.setEnableLoadmore(isEnable);
        twinklingRefreshLayout.finishRefreshing();
        twinklingRefreshLayout.finishLoadmore();
    }

    @Override
    public void onResume() {
        super.onResume();
        setLightMode(false);
    }
}
