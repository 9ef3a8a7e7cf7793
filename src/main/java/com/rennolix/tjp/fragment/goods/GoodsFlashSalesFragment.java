/*
 * Shows the goods of one flash-sale time slot as a paged list with pull-to-refresh and load-more.
 * The slot model comes from argument "0", and each request through BynGoodsUtils sends its time
 * together with the current page. initGoods resets paging to page 1, while onLoadMore raises page
 * before it fetches. initView then parses the JSON reply and either replaces or appends adapter
 * rows, depending on page. An empty first page shows a DataEmptyFragment through the child
 * fragment manager, and a page with items removes it again.
 */
package com.rennolix.tjp.fragment.goods;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.GoodsInfoActivity;
import com.rennolix.tjp.adapter.goods.GoodsFlashSalesListAdapter;
import com.rennolix.tjp.adapter.goods.ListDividerItemDecoration;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.goods.BynFlashSalesGoodsModel;
import com.rennolix.tjp.biyingniao.model.goods.BynFlashSalesTimeModel;
import com.rennolix.tjp.biyingniao.model.goods.BynGoodsFlashSalesModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.goods.v2.BynGoodsUtils;
import com.rennolix.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;
import com.rennolix.tjp.fragment.error.DataEmptyFragment;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsFlashSalesFragment extends BaseProjectFragment {

    /**
     * Page number sent to the server, starting at 1. Page 1 replaces the list and any higher page
     * appends to it. Only initGoods sets it back to 1.
     */
    private int page = 1;
    /**
     * Gson needs a Type rather than a class here, and the anonymous TypeToken subclass captures
     * BynGoodsFlashSalesModel for fromJson in initView.
     */
    private Type type = new TypeToken<BynGoodsFlashSalesModel>() {
    }.getType();
    /**
     * Holds only the items of the latest page. The adapter keeps the rows that have built up
     * across pages.
     */
    private List<BynFlashSalesGoodsModel> goods = new ArrayList<>();
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private GoodsFlashSalesListAdapter goodsFlashSalesListAdapter;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;
    private DataEmptyFragment dataEmptyFragment;
    private BynFlashSalesTimeModel bynFlashSalesTimeModel;
    private BynGoodsFlashSalesModel bynGoodsFlashSalesModel;

    @Override
    public void onFragmentCreate() {
        // Argument "0" must hold the time slot, because getGoods reads its time on every request.
        bynFlashSalesTimeModel = getArguments().getParcelable("0");
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        twinklingRefreshLayout = view.findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);
        recyclerView = view.findViewById(R.id.recyclerView);
        //设置LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);//竖直 方向
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListDividerItemDecoration(getContext()));
        // The child fragment manager is used because the empty-state fragment is nested inside
        // this fragment's error frame.
        fragmentManager = getChildFragmentManager();
    }

    @Override
    public void setFragmentListener() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Starts over from page 1 without the loading dialog. finishRefreshing is called
                // straight after initGoods, outside the request callback.
                initGoods(false);
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Raising page before the request makes initView see page > 1 and append instead
                // of replace. A failed request puts it back.
                page++;
                getGoods();
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        // The first load happens once the activity exists, also without a dialog.
        initGoods(false);
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object model) {

    }

    /**
     * Opens the goods detail page. Keys "0" to "2" carry the TaoBao mall id, the item id and
     * the activity id.
     */
    private GoodsFlashSalesListAdapter.ConnectCallback callback = new GoodsFlashSalesListAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynFlashSalesGoodsModel goodsModel) {
            Map<String, Object> param = new HashMap<>();
            param.put("0", BynTaoBaoGoodsUtilsV3.MALL_ID);
            param.put("1", goodsModel.getItem_id());
            param.put("2", goodsModel.getActivity_id());
            jumpActivity(GoodsInfoActivity.class, false, param);
        }
    };

    protected void initGoods(boolean isDialog) {
        // The dialog appears only when asked for, and both calls in this class pass false.
        if (isDialog)
            showSweetDialogLoading("加载中...");
        page = 1;
        // Turns load-more back on, since initView switches it off after an empty page.
        twinklingRefreshLayout.setEnableLoadmore(true);
        getGoods();
    }

    private void getGoods() {
        // Each request sends the current page and the slot's time, and the data string of the
        // reply goes to initView.
        BynGoodsUtils.getInstance(getContext()).getGoodsFlashSaleItemsPost(page, bynFlashSalesTimeModel.getTime(), new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String message) {

            }

            @Override
            public void onSuccessCallback(String message, BynBaseModel bynBaseModel) {
                initView(bynBaseModel.data);
            }

            @Override
            public void onFailureCallback(int code, String message) {
                showToast(message);
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again. Page 1 is never lowered.
                if (page > 1) page--;
            }

            @Override
            public void onAuthorizationFailureCallback() {
                // A rejected token sends the user to the login screen.
                jumpActivity(getLoginActivity());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initView(String data) {
        // data is raw JSON from the base model. A null model or items list is treated as an empty
        // page.
        bynGoodsFlashSalesModel = gson.fromJson(data, type);
        if (bynGoodsFlashSalesModel == null || bynGoodsFlashSalesModel.getItems() == null) {
            goods = new ArrayList<>();
        } else {
            goods = bynGoodsFlashSalesModel.getItems();
        }
        // An empty page ends paging: load-more stays off until the next initGoods. An empty later
        // page returns here; an empty first page goes on to show the empty view and clear the list.
        if (goods.size() == 0) {
            showToast("暂无数据");
            twinklingRefreshLayout.setEnableLoadmore(false);
            if (page > 1) return;
        }
        System.out.println("GoodsFlashSalesFragment--initView-" + bynFlashSalesTimeModel.getShow_time());
        // A new transaction is needed each time, because a FragmentTransaction can be committed
        // only once.
        fragmentTransaction = fragmentManager.beginTransaction();
        if (page == 1 && (goods == null || goods.size() == 0)) {
            // The isAdded check keeps the same fragment from being added twice when page 1 comes
            // back empty again, for example after a pull-to-refresh.
            if (!getErrorFragment().isAdded()) {
                fragmentTransaction.add(getErrorViewFrame().getId(), getErrorFragment());
                fragmentTransaction.commit();
                visibilityErrorViewFrame(View.VISIBLE);
            }
        } else {
            // Runs for every page that reaches this point with items, including page 1 after an
            // empty state, so the list becomes visible again.
            fragmentTransaction.remove(getErrorFragment());
            fragmentTransaction.commit();
            visibilityErrorViewFrame(View.GONE);
        }

        // The adapter is built once, around the first goods list. For example, page 1 returns 10
        // items and they are shown. Load-more then fetches page 2 with 10 more, and addItem
        // appends them for 20 rows. An empty page 3 returns early and leaves the 20 rows in place.
        if (goodsFlashSalesListAdapter == null) {
            goodsFlashSalesListAdapter = new GoodsFlashSalesListAdapter(getContext(), goods, callback);
            recyclerView.setAdapter(goodsFlashSalesListAdapter);
        } else {
            if (page > 1) {
                for (BynFlashSalesGoodsModel model : goods) {
                    goodsFlashSalesListAdapter.addItem(model);
                }
            } else {
                goodsFlashSalesListAdapter.setModels(goods);
            }
            goodsFlashSalesListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Builds the empty-state fragment lazily, only once. Keys "0" and "1" are the icon resource
     * and the tip text that DataEmptyFragment.onFragmentCreate reads.
     */
    private BaseFragment getErrorFragment() {
        if (dataEmptyFragment == null) {
            dataEmptyFragment = new DataEmptyFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("0", R.drawable.data_null);
            bundle.putString("1", "很遗憾，商品已抢光");
            dataEmptyFragment.setArguments(bundle);
            dataEmptyFragment.setReloadCallback(reloadCallback);
        }
        return dataEmptyFragment;
    }

    private DataEmptyFragment.ReloadCallback reloadCallback = new DataEmptyFragment.ReloadCallback() {
        @Override
        public void reload() {

        }
    };

    @Override
    public boolean isErrorView() {
        return true;
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.goods_flash_sales_fragment;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }
}
