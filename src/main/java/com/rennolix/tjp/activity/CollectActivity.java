/*
 * Shows the user's collected items in a ViewPager2 whose pages come from mFragments, with a
 * SearchChannelFragment from the layout as the channel bar. findViewById wires the bar and the
 * pager, and onCreate then fills mFragments and attaches the adapter. Each page selection keeps
 * the bar and currentFragment in step with the visible page. Only one CollectFragment page is
 * added, so there is a single position to sync.
 */
package com.rennolix.tjp.activity;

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
import com.rennolix.tjp.fragment.collect.CollectFragment;
import com.rennolix.tjp.fragment.search.SearchChannelFragment;

import java.util.ArrayList;
import java.util.Objects;

import okhttp3.FormBody;

public class CollectActivity extends BaseProjectFragmentActivity {
    /**
     * Single source of pages: the adapter reads both its count and its fragments from this list,
     * and page positions index into it.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    private ViewPager2 viewPager;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    // 搜索类型
    private SearchChannelFragment searchChannelFragment;
    /**
     * Set on each page selection; this class only stores it.
     */
    private BaseFragment currentFragment;
    private Bundle bundle = new Bundle();

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.collect_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white, true);
        setTitleView("我的收藏");
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // The channel bar is a fragment declared in the layout, so it is found by id rather than
        // added, and the cast assumes that type.
        searchChannelFragment = (SearchChannelFragment) fragmentManager.findFragmentById(R.id.searchChannelFragment);
        searchChannelFragment.setChannelChangeCallback(changeCallback);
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions run from 0 to mFragments.size() - 1, so the lookup below stays
                // in range, and the bar is told the same index.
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
    public FormBody.Builder getFormBody() {
        return null;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView needs viewPager, which findViewById must have assigned before this point.
        initView();
    }

    private void initView() {
        mFragments.add(new CollectFragment());
        // With one fragment the limit is 1, so every page stays created while off screen.
        viewPager.setOffscreenPageLimit(mFragments.size());
        mAdapter = new MyPagerAdapter(this);
        viewPager.setAdapter(mAdapter);
        // ViewPager2 hosts its pages in an internal RecyclerView as its first child; turning off
        // prefetch and sizing the view cache to the page count keeps every page view cached
        // instead of rebuilt.
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        Objects.requireNonNull(recyclerView.getLayoutManager()).setItemPrefetchEnabled(false);
        recyclerView.setItemViewCacheSize(mFragments.size());
    }

    /**
     * Ignores channel changes reported by the bar and returns null.
     */
    private SearchChannelFragment.ChannelChangeCallback changeCallback = new SearchChannelFragment.ChannelChangeCallback() {
        @Override
        public String channelChange(int position, String type) {
            return null;
        }
    };

    /**
     * Maps each of five fixed channel labels to a new CollectFragment; any other label returns
     * null, and a null keyword throws NullPointerException because a switch on a String
     * dereferences it.
     */
    public static BaseFragment buildChannelFragment(String keyword) {
        BaseFragment result = null;
        switch (keyword) {
            case "淘宝":
                result = new CollectFragment();
                break;
            case "京东":
                result = new CollectFragment();
                break;
            case "拼多多":
                result = new CollectFragment();
                break;
            case "唯品会":
                result = new CollectFragment();
                break;
            case "苏宁":
                result = new CollectFragment();
                break;
        }
        return result;
    }

    public void setCurrentFragment(BaseFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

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
            // Hands back the instance already held in mFragments at that position rather than
            // building a new one.
            return mFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return mFragments.size();
        }
    }
}
