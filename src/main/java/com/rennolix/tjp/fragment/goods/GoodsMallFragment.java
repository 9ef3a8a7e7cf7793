/*
 * Shows search results split into one swipeable page per shopping channel, with a channel selector
 * child fragment kept in step with the pager. The search type and value arrive as arguments, are
 * copied into one shared Bundle and given to every page fragment. A tap on the selector moves the
 * pager through channelChange, and a swipe reports the new position back to the selector through
 * onPageSelected. A later search value is forwarded only to the page recorded as current. The
 * lifecycle hooks must run in order: the child manager, then the views, then the page list, then
 * the adapter.
 */
package com.rennolix.tjp.fragment.goods;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.fragment.search.SearchChannelFragment;
import com.rennolix.tjp.utils.SoftKeyboardUtil;

import java.util.ArrayList;
import java.util.Objects;

public class GoodsMallFragment extends BaseProjectFragment implements SearchChannelFragment.ChannelChangeCallback {

    /**
     * Child manager, set in onFragmentCreate. findFragmentViewById needs it to locate the selector
     * declared in this fragment's layout.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private SearchChannelFragment searchChannelFragment;
    private ViewPager2 viewPager;
    /**
     * Page fragments in the selector's channel order. The adapter reads both its count and its
     * pages from this list, so the list is filled before the adapter is set.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    private Bundle bundle;
    private int searchType;
    private String searchValue;
    private MyPagerAdapter mAdapter;
    /**
     * Set only by onPageSelected. searchValueChange forwards new search text to this page.
     */
    private BaseFragment currentFragment;

    public GoodsMallFragment() {
        bundle = new Bundle();
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public void onFragmentCreate() {
        // Key "0" holds the int search type and key "1" holds the string search value.
        // getArguments() must not be null here.
        searchType = getArguments().getInt("0");
        searchValue = getArguments().getString("1");
        bundle.putInt("0", searchType);
        bundle.putString("1", searchValue);
        fragmentManager = getChildFragmentManager();
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        // The selector is a child fragment inflated with the layout. This fragment registers
        // itself so that channel taps reach channelChange.
        searchChannelFragment = (SearchChannelFragment) fragmentManager.findFragmentById(R.id.searchChannelFragment);
        searchChannelFragment.setChannelChangeCallback(this);
        viewPager = (ViewPager2) view.findViewById(R.id.viewPager);
    }

    @Override
    public void setFragmentListener() {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // requireNonNull throws if the fragment is no longer attached to an activity.
                SoftKeyboardUtil.hideSoftKeyboard(Objects.requireNonNull(getActivity()));
                searchChannelFragment.setChannelChange(position);
                setCurrentFragment(mFragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        // Without a selector no pages are built, so the pager gets an adapter with zero items.
        if (searchChannelFragment != null) {
            for (String channel : searchChannelFragment.getChannels()){
                BaseFragment baseFragment = buildChannelFragment(channel);
                // Every page receives the same Bundle instance, holding the same type and value.
                baseFragment.setArguments(bundle);
                mFragments.add(baseFragment);
            }
        }
        mAdapter = new MyPagerAdapter(this);
        viewPager.setAdapter(mAdapter);
    }

    /**
     * Maps one of five fixed channel names to its list fragment. Any other name falls to the
     * default branch and returns null.
     */
    public static BaseFragment buildChannelFragment(String channelName){
        BaseFragment baseFragment = null;
        switch (channelName){
            case "拼多多":
                baseFragment = new GoodsListBySearchFragmentPdd();
                break;
            case "淘宝":
                baseFragment = new GoodsListBySearchFragmentTb();
                break;
            case "京东":
                baseFragment = new GoodsListBySearchFragmentJd();
                break;
            case "唯品会":
                baseFragment = new GoodsListBySearchFragmentVip();
                break;
            case "苏宁":
                baseFragment = new GoodsListBySearchFragmentSn();
                break;
            default:

                break;
        }

        return baseFragment;
    }

    public void setCurrentFragment(BaseFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    @Override
    public String channelChange(int channelPosition, String channelName) {
        // false jumps without a smooth scroll. When the position actually changes, the pager then
        // fires onPageSelected, which updates the selector and currentFragment.
        viewPager.setCurrentItem(channelPosition, false);
        return channelName;
    }

    public void searchValueChange(String value){
        searchValue = value;
        currentFragment.post(value);
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.goods_mall_fragment;
    }

    private class MyPagerAdapter extends FragmentStateAdapter {

        public MyPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        /**
         * This constructor is the one used. It ties the adapter to this fragment's child
         * FragmentManager and lifecycle.
         */
        public MyPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        public MyPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the fragment already built in onFragmentActivityCreated instead of creating
            // a new one.
            return mFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return mFragments.size();
        }
    }

}
