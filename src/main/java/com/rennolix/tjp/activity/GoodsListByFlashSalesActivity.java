/*
 * Shows flash-sale time slots as a horizontal tab row above a ViewPager2 that holds one
 * GoodsFlashSalesFragment per slot. onCreate requests the slot list through BynGoodsUtils. On
 * success the JSON data is parsed into flashSalesTimeModels, which the title adapter,
 * MyPagerAdapter and buildTimeFragment all read. Tabs and pages stay in step both ways: a tab
 * click moves the pager through callback, and a page change updates the tab adapter's tagId and
 * scrolls the tab row. A failed request shows a toast, and an authorization failure opens the
 * login activity.
 */
package com.rennolix.tjp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.goods.GoodsFlashSalesTitleAdapter;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.goods.BynFlashSalesTimeModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.goods.v2.BynGoodsUtils;
import com.rennolix.tjp.fragment.goods.GoodsFlashSalesFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class GoodsListByFlashSalesActivity extends BaseProjectFragmentActivity {

    private LinearLayout topLin, titleLin;
    private RecyclerView timeRecyclerView;
    private ViewPager2 viewPager;

    private BaseFragment currentFragment;  // 当前活动的Fragment

    private GoodsFlashSalesTitleAdapter goodsFlashSalesTitleAdapter;
    private List<BynFlashSalesTimeModel> flashSalesTimeModels;
    /**
     * Gson needs a Type token to parse a generic list, because List<BynFlashSalesTimeModel>.class
     * can't be written under type erasure.
     */
    private Type type = new TypeToken<List<BynFlashSalesTimeModel>>() {
    }.getType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private MyPagerAdapter mAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.goods_list_by_flash_sales_activity);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    public FormBody.Builder getFormBody() {
        return null;
    }

    @Override
    public void findViewById() {
        topLin = findViewById(R.id.topLin);
        // The header height is 108dp converted to pixels, plus the status bar height, so the
        // status bar's space is added on top of the 108dp.
        topLin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip2px(this, 108.0F) + getStatusBarHeight(this)));
        titleLin = findViewById(R.id.titleLin);
        setSysTranslucentTitleColor(0, titleLin, false);
        setTitleView("限时抢购");
        timeRecyclerView = findViewById(R.id.timeRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the time tabs out in a single scrollable row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        timeRecyclerView.setLayoutManager(layoutManager);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Guards against a page event that arrives before initView(String) has built the
                // tab adapter.
                if (goodsFlashSalesTitleAdapter == null) {
                    return;
                }
                // Marks this page's tab as selected and redraws the row. The offset scroll then
                // pins that tab to the left edge, so selecting page 3 places tab 3 first in view;
                // scrollToPosition alone only brings it on screen.
                goodsFlashSalesTitleAdapter.setTagId(position);
                goodsFlashSalesTitleAdapter.notifyDataSetChanged();
                timeRecyclerView.scrollToPosition(position);
                LinearLayoutManager layoutManager = (LinearLayoutManager) timeRecyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(position, 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    private void initView() {
        // Nothing is shown until this request succeeds with a model. That callback hands the raw
        // data string to initView(String), which sets up both adapters.
        BynGoodsUtils.getInstance(this).getGoodsFlashSalePost(new BynHttpCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {
                jumpActivity(getLoginActivity());
            }

            @Override
            public void onSuccessCallback(String msg, BynBaseModel baseModel) {
                initView(baseModel.data);
            }
        });
    }

    /**
     * Runs from the success callback. The first call builds the tab adapter with callback, and
     * later calls swap its models in place. A new MyPagerAdapter is set on every call, so the
     * pages are rebuilt from the current list.
     */
    private void initView(String data) {
        // getItemCount and setItemViewCacheSize both call size() on this list, so an empty or
        // missing data field, which parses to null, is taken as an empty list.
        flashSalesTimeModels = gson.fromJson(data, type);
        if (flashSalesTimeModels == null) {
            flashSalesTimeModels = new ArrayList<>();
        }
        if (goodsFlashSalesTitleAdapter == null) {
            goodsFlashSalesTitleAdapter = new GoodsFlashSalesTitleAdapter(
                    this, flashSalesTimeModels, callback
            );
            timeRecyclerView.setAdapter(goodsFlashSalesTitleAdapter);
        } else {
            goodsFlashSalesTitleAdapter.setModels(flashSalesTimeModels);
            goodsFlashSalesTitleAdapter.notifyDataSetChanged();
        }

        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), getLifecycle());
        // The ViewPager2's first child is its internal RecyclerView. Prefetch is turned off and
        // its view cache is sized to the slot count, so with 5 slots up to 5 pages stay cached
        // instead of being rebound when swiped back to.
        viewPager.setAdapter(mAdapter);
        ((RecyclerView) viewPager.getChildAt(0)).getLayoutManager().setItemPrefetchEnabled(false);
        ((RecyclerView) viewPager.getChildAt(0)).setItemViewCacheSize(flashSalesTimeModels.size());
        // Opens the page of the tab that the title adapter currently marks, without a scroll
        // animation.
        viewPager.setCurrentItem(goodsFlashSalesTitleAdapter.getTagId(), false);
    }

    /**
     * The slot model goes into the fragment's arguments under key "0". position must be a valid
     * index into flashSalesTimeModels.
     */
    public BaseFragment buildTimeFragment(int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("0", flashSalesTimeModels.get(position));
        BaseFragment fragment = new GoodsFlashSalesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a fragment with no arguments, so it carries no slot model.
     */
    public BaseFragment buildTimeFragment() {
        return new GoodsFlashSalesFragment();
    }

    /**
     * Both overrides read the activity's fields live, so the page count follows whatever list
     * flashSalesTimeModels holds when the pager asks.
     */
    private class MyPagerAdapter extends FragmentStateAdapter {

        public MyPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        public MyPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        public MyPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {

            return buildTimeFragment(position);
        }

        @Override
        public int getItemCount() {

            return flashSalesTimeModels.size();
        }
    }


    /**
     * 设置当前活动的Fragment
     */
    public void setCurrentFragment(BaseFragment fragment) {
        currentFragment = fragment;
    }

    /**
     * A tab click jumps the pager without animation. The page change that follows goes through
     * onPageSelected, which updates the tab highlight. Nothing happens while viewPager is unset.
     */
    private GoodsFlashSalesTitleAdapter.ConnectCallback callback = new GoodsFlashSalesTitleAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynFlashSalesTimeModel model) {
            if (viewPager == null) {
                return;
            }
            viewPager.setCurrentItem(position, false);
        }
    };

}
