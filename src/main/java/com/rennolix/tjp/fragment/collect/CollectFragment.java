/*
 * Shows the signed-in user's collected goods as a paged list with pull-to-refresh and load-more.
 * getCollect asks BynUserUtils for the current page, with this fragment as the callback. initView
 * then parses the reply into BynCollectData and fills CollectListAdapter. It also adds or removes
 * a DataEmptyFragment in the error frame. The page field is shared by the refresh listeners, the
 * request, the failure handler and initView: 1 means replace the list and larger values mean
 * append. Tapping a row opens GoodsInfoActivity for that item.
 */
package com.rennolix.tjp.fragment.collect;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.GoodsInfoActivity;
import com.rennolix.tjp.adapter.collect.CollectListAdapter;
import com.rennolix.tjp.adapter.goods.ListDividerItemDecoration;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.collect.BynCollectData;
import com.rennolix.tjp.biyingniao.model.collect.BynCollectModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.user.v2.BynUserUtils;
import com.rennolix.tjp.fragment.error.DataEmptyFragment;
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
 * The fragment is its own BynHttpCallback, so every request made in getCollect reports back to the
 * callback methods below.
 */
public class CollectFragment extends BaseProjectFragment implements BynHttpCallback {

    /**
     * Taken in onFragmentCreate; initView starts every add or remove of the empty-state fragment
     * from it.
     */
    private FragmentManager fragmentManager;

    /**
     * A new transaction is begun on each initView call, because a FragmentTransaction can be
     * committed only once.
     */
    private FragmentTransaction fragmentTransaction;

    private TwinklingRefreshLayout twinklingRefreshLayout;

    private RecyclerView recyclerView;

    private CollectListAdapter collectListAdapter;

    /**
     * Carries the generic type BynCollectData for the base class's gson.fromJson in initView.
     */
    private Type type = new TypeToken<BynCollectData>() {
    }.getType();

    /**
     * A 1-based page number that reply handling reads after the request returns. Refresh and
     * reload set it to 1, load-more raises it, and a failure lowers it again.
     */
    private int page = 1;

    /**
     * Built once by getErrorFragment and then reused, so the isAdded check in initView always
     * looks at the same instance.
     */
    private DataEmptyFragment dataEmptyFragment;

    @Override
    public int setFragmentContentView() {
        return R.layout.collect_fragment;
    }

    @Override
    public void onFragmentCreate() {
        fragmentManager = getFragmentManager();
    }

    @Override
    public void findFragmentViewById(View rootView, Bundle savedInstanceState) {
        twinklingRefreshLayout = rootView.findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout headerView = new ProgressLayout(getContext());
        // requireNonNull throws if the fragment has no context at this point.
        headerView.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ListDividerItemDecoration(getContext()));
    }

    @Override
    public void setFragmentListener() {
        // Uses twinklingRefreshLayout, so findFragmentViewById must already have run.
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                getCollect(false);
                // The refresh indicator is closed right after the request is issued, not from a
                // reply callback.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is raised before the request, so initView sees page > 1 and appends the
                // result. A failed request puts it back.
                page++;
                getCollect(false);
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        // The first load shows no loading dialog; only a reload from the empty page passes true.
        getCollect(false);
    }

    private void getCollect(boolean isShowDialog) {
        if (isShowDialog) showSweetDialogLoading("加载中...");
        // Sends whatever page holds at the time of the call.
        BynUserUtils.getInstance(getContext()).getUserCollects(page, this);
    }

    @Override
    public void onSuccessCallback(String json, BynBaseModel bynBaseModel) {
        // The data field holds the JSON text that initView parses.
        // A page that has left, as on recreation, drops the reply to its own request.
        if (!isAdded()) return;
        initView(bynBaseModel.data);
    }

    /**
     * Replies without a parsed model are ignored here; only the two-argument success callback
     * updates the list.
     */
    @Override
    public void onSuccessCallback(String json) {

    }

    @Override
    public void onFailureCallback(int code, String message) {
        showToast(message);
        // Example: a load-more moves page from 2 to 3, the request fails, and page returns to 2,
        // so the next load-more asks for 3 again. A failed first page stays at 1.
        if (page > 1) page--;
    }

    @Override
    public void onComplete() {
        // Also dismisses the dialog that getCollect(true) opened from a reload.
        dismissInitSweetAlertDialog();
    }

    @Override
    public void onAuthorizationFailureCallback() {
        // A page that has left, as on recreation, drops the reply to its own request.
        if (!isAdded()) return;
        jumpActivity(getLoginActivity());
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    private void initView(String json) {
        // Empty or null text leaves the list and the empty view exactly as they were.
        if (TextUtils.isEmpty(json)) return;
        BynCollectData bynCollectData = gson.fromJson(json, type);
        // A null body or data list is an empty page.
        List<BynCollectModel> collects = bynCollectData == null || bynCollectData.getData() == null
                ? new ArrayList<BynCollectModel>() : bynCollectData.getData();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Only an empty first page shows the empty view. An empty later page, for example page 2
        // with 0 items, takes the else branch: it hides the empty view and appends nothing.
        if (page == 1 && collects.size() == 0) {
            // 显示空页面

            if (!getErrorFragment().isAdded()) {
                fragmentTransaction.add(getErrorViewFrame().getId(), getErrorFragment());
                fragmentTransaction.commit();
                visibilityErrorViewFrame(View.VISIBLE);
            }
        } else {
            fragmentTransaction.remove(getErrorFragment());
            fragmentTransaction.commit();
            visibilityErrorViewFrame(View.GONE);
        }
        // The first reply that reaches here creates the adapter, even if its list is empty. Later
        // replies reuse that adapter.
        if (collectListAdapter == null) {
            collectListAdapter = new CollectListAdapter(getContext(), collects, callback);
            recyclerView.setAdapter(collectListAdapter);
        } else {
            // page > 1 means a load-more, so items are appended one by one; page 1 replaces the
            // whole list.
            if (page > 1) {
                for (BynCollectModel bynCollectModel : collects) {
                    collectListAdapter.addItem(bynCollectModel);
                }
            } else {
                collectListAdapter.setModels(collects);
            }
            collectListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This is a field initializer, so it is set at construction, before initView can hand it to
     * the adapter.
     */
    private CollectListAdapter.ConnectCallback callback = new CollectListAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int itemPostion, BynCollectModel bynCollectModel) {
            Map<String, Object> bundle = new HashMap<>();
            bundle.put("0", bynCollectModel.getMall_id());
            bundle.put("1", bynCollectModel.getItem_id());
            // Key "2" is always sent as an empty string from this screen.
            bundle.put("2", "");
            jumpActivity(GoodsInfoActivity.class, false, bundle);
        }
    };

    @Override
    public boolean isErrorView() {
        // Returns true; initView relies on the base class's error frame through getErrorViewFrame
        // and visibilityErrorViewFrame.
        return true;
    }

    /**
     * Builds the fragment lazily. It passes the drawable under "0" and the empty-state message
     * under "1", then wires in reloadCallback.
     */
    private BaseFragment getErrorFragment() {
        if (dataEmptyFragment == null) {
            dataEmptyFragment = new DataEmptyFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("0", R.drawable.data_null);
            bundle.putString("1", "还没有收藏产品呢");
            dataEmptyFragment.setArguments(bundle);
            dataEmptyFragment.setReloadCallback(reloadCallback);
        }
        return dataEmptyFragment;
    }

    /**
     * Reloading from the empty page starts again at page 1 and shows the loading dialog, which
     * onComplete closes.
     */
    private DataEmptyFragment.ReloadCallback reloadCallback = new DataEmptyFragment.ReloadCallback() {
        @Override
        public void reload() {
            page = 1;
            getCollect(true);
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
