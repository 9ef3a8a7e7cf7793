/*
 * Shows promote orders as swipeable pages, one per channel name reported by the channel fragment
 * embedded in the layout. initView builds one page fragment per channel in the same order, so a
 * pager position and a channel index point to the same entry in mFragments. A swipe calls
 * setChannelChange on the channel fragment, and picking a channel there moves the pager without
 * animation; both paths record the page in currentFragment. findViewById must have run before
 * initView, because initView reads the viewPager and the channel fragment that it assigns.
 */
package com.rennolix.tjp.yunzhong.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.utils.SoftKeyboardUtil;
import com.rennolix.tjp.yunzhong.fragment.order.YzPromoteOrderChangeFragment;
import com.rennolix.tjp.yunzhong.fragment.order.promote.YzPromoteOrderTypeFragment;
import com.rennolix.tjp.yunzhong.fragment.order.promote.YzPromoteOrderTypeFragmentByLevel1;
import com.rennolix.tjp.yunzhong.fragment.order.promote.YzPromoteOrderTypeFragmentByLevel2;

import java.util.ArrayList;
import java.util.Objects;

import okhttp3.FormBody;

public class YzPromoteOrderActivity extends BaseProjectFragmentActivity {

    private YzPromoteOrderChangeFragment promoteOrderChannelFragment;
    private ViewPager2 viewPager;
    /**
     * Page fragments in channel order; the adapter hands out these exact instances instead of
     * creating new ones.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    private BaseFragment currentFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private MyPagerAdapter mAdapter;

    /**
     * A single Bundle object given as arguments to every page fragment; nothing is put into it
     * here.
     */
    private Bundle bundle = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.yz_promote_order_activity);
    }

    @Override
    public void findViewById() {
        fragmentManager = getSupportFragmentManager();
        setSysTitleColor(R.color.white, true);
        setTitleView("推广订单");
        // Found in the layout rather than added by a transaction; initView builds no pages when
        // this lookup returns null.
        promoteOrderChannelFragment = (YzPromoteOrderChangeFragment) fragmentManager.findFragmentById(R.id.promoteOrderChannelFragment);
        viewPager = findViewById(R.id.viewPager);

    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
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
                SoftKeyboardUtil.hideSoftKeyboard(YzPromoteOrderActivity.this);
                // Keeps the channel selector in step with a swipe, then records the page now
                // showing.
                promoteOrderChannelFragment.setChannelChange(position);
                setCurrentFragment(mFragments.get(position));

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        promoteOrderChannelFragment.setChannelChangeCallback(new YzPromoteOrderChangeFragment.ChannelChangeCallback() {
            @Override
            public String channelChange(int position, String checkedTitles) {
                setCurrentFragment(mFragments.get(position));
                // Passing false jumps straight to the page; when the position changes, ViewPager2
                // then fires onPageSelected, which reports the same position back through
                // setChannelChange.
                viewPager.setCurrentItem(position, false);
                // The titles go back to the caller unchanged.
                return checkedTitles;
            }
        });
    }

    private void initView() {

        // 遍历频道名称数组
        if (promoteOrderChannelFragment != null) {
            // Page order follows getChannels, e.g. channels [一级订单, 二级订单] put the Level1 fragment
            // at position 0 and the Level2 fragment at position 1.
            for (String channelName : promoteOrderChannelFragment.getChannels()) {

                BaseFragment fragment = buildChannelFragment(channelName);
                fragment.setArguments(bundle);
                mFragments.add(fragment);
            }
        }

        mAdapter = new MyPagerAdapter(this);
        viewPager.setAdapter(mAdapter);
        // getChildAt(0) is the RecyclerView inside ViewPager2. Turning off prefetch and sizing the
        // view cache to the page count keeps every page's view cached instead of recycled, so two
        // channels give a cache of two items. requireNonNull throws if that RecyclerView has no
        // layout manager.
        Objects.requireNonNull(((RecyclerView) viewPager.getChildAt(0)).getLayoutManager()).setItemPrefetchEnabled(false);
        ((RecyclerView) viewPager.getChildAt(0)).setItemViewCacheSize(mFragments.size());
    }

    public void setCurrentFragment(BaseFragment fragment) {
        currentFragment = fragment;
    }

    /**
     * 根据频道名称构建对应的 Fragment
     *
     * @param channelName 频道名称
     * @return 对应的 Fragment
     */
    public static BaseFragment buildChannelFragment(String channelName) {
        YzPromoteOrderTypeFragment fragment = null;
        switch (channelName) {
            case "一级订单":
                fragment = new YzPromoteOrderTypeFragmentByLevel1();
                break;
            case "二级订单":
                fragment =  new YzPromoteOrderTypeFragmentByLevel2();
                break;
            // Any other name leaves fragment null, and null is returned.
            default:
                break;
        }

        return fragment;
    }

    @Override
    public FormBody.Builder getFormBody() {
        return null;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    /**
     * Item count and page content both come from mFragments, so the pager shows exactly the pages
     * initView built; only the FragmentActivity constructor is used here.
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
            // Returns the pre-built instance at this position rather than a new fragment.
            return mFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return mFragments.size();
        }
    }

}
