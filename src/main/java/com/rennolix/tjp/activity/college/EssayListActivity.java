/*
 * Shows the essay lists of one category as swipeable pages, one page per channel named by the
 * channel fragment declared in the layout, and keeps the channel bar and the pager in step. The
 * category id and title arrive as intent extras "0" and "1", and both are read before
 * super.onCreate. initView then builds one page per channel name and attaches the pages through
 * MyPagerAdapter. A channel tap reaches channelChange, which moves the pager; a swipe reaches
 * onPageSelected, which moves the channel bar and records the shown page.
 */
package com.rennolix.tjp.activity.college;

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
import com.rennolix.tjp.fragment.college.EssayChannelFragment;
import com.rennolix.tjp.fragment.college.EssayListFragment;

import java.util.ArrayList;
import java.util.Objects;

import okhttp3.FormBody;

public class EssayListActivity extends BaseProjectFragmentActivity implements EssayChannelFragment.ChannelChangeCallback {

    /**
     * Category id from extra "0", or 0 when the extra is absent; every page receives it through
     * the shared bundle.
     */
    private int id;
    private String title;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private EssayChannelFragment essayChannelFragment;
    /**
     * Pages in the same order as the channel names, read by MyPagerAdapter and by onPageSelected,
     * so a pager position is also a channel index.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    private ViewPager2 viewPager;
    private MyPagerAdapter mAdapter;
    private Bundle bundle = new Bundle();
    private BaseFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that id and title are already set for whatever the base
        // class runs during its setup.
        id = getIntent().getIntExtra("0", 0);
        title = getIntent().getStringExtra("1");
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.essay_list_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white, true);
        setTitleView(title);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        essayChannelFragment = (EssayChannelFragment) fragmentManager.findFragmentById(R.id.essayChannelFragment);
        // Registers this activity so that a channel tap calls channelChange.
        essayChannelFragment.setChannelChangeCallback(this);
        viewPager = (ViewPager2) findViewById(R.id.viewPager);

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
            public void onPageSelected(int position) {
                // The position indexes both the channel bar and mFragments, which hold one entry
                // per channel in the same order.
                essayChannelFragment.setChannelChange(position);
                setCurrentFragment(mFragments.get(position));

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

    }

    /**
     * 设置当前的fragment
     */
    private void setCurrentFragment(BaseFragment fragment) {
        currentFragment = fragment;
    }

    private void initView() {
        // EssayListFragment reads the category id under "0", the key the intent uses.
        bundle.putInt("0", id);
        // Without the channel fragment no page is built and the adapter reports zero items.
        if (essayChannelFragment != null) {
            for (String channel : essayChannelFragment.getChannels()) {
                BaseFragment fragment = buildChannelFragment(channel);
                // Every page gets the same bundle, which carries only the category id.
                fragment.setArguments(bundle);
                mFragments.add(fragment);
            }
        }
        // A limit equal to the page count keeps every page alive off screen; with three channels
        // the limit is 3.
        viewPager.setOffscreenPageLimit(mFragments.size());
        mAdapter = new MyPagerAdapter(this);
        viewPager.setAdapter(mAdapter);
        // Child 0 of ViewPager2 is its internal RecyclerView; prefetch is turned off and the view
        // cache is sized to one view per page, so off-screen page views can stay in the cache.
        Objects.requireNonNull(((RecyclerView) viewPager.getChildAt(0)).getLayoutManager()).setItemPrefetchEnabled(false);
        ((RecyclerView) viewPager.getChildAt(0)).setItemViewCacheSize(mFragments.size());

    }

    /**
     * Hands out the fragments already built in mFragments instead of creating new ones, so each
     * position always gets the same instance.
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
            return mFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return mFragments.size();
        }

    }

    /**
     * 根据频道分类创建相应的fragment
     */
    public static BaseFragment buildChannelFragment(String channelName) {
        BaseFragment fragment = null;
        // Each of the three known channel names maps to a new EssayListFragment, so the pages
        // differ only in position; any other name returns null.
        switch (channelName) {
            case "全部":
                fragment = new EssayListFragment();
                break;
            case "视频":
                fragment = new EssayListFragment();
                break;
            case "图文":
                fragment = new EssayListFragment();
                break;
        }
        return fragment;
    }

    @Override
    public FormBody.Builder getFormBody() {
        return null;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public String channelChange(int index, String channel) {
        // Jumps without the smooth scroll; ViewPager2 then reports the change through
        // onPageSelected, which updates the channel bar and the current fragment. The channel name
        // is returned unchanged.
        viewPager.setCurrentItem(index, false);
        return channel;
    }
}
