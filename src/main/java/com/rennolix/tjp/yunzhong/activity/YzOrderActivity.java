/*
 * Shows the user's orders as swipeable pages, one per channel, under a channel bar held by
 * YzOrderChangeFragment. initView builds one list fragment per channel name from the bar and hands
 * the list to a ViewPager2 adapter. Swiping a page and tapping a channel each update the other
 * side and also currentFragment, so the bar, the pager and currentFragment stay on the same index.
 * The right button opens the card coupon order screen. initView reads fields that findViewById
 * assigns, so it must run after that.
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
import com.rennolix.tjp.activity.coupon.CouponOrderActivity;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.utils.SoftKeyboardUtil;
import com.rennolix.tjp.yunzhong.fragment.order.YzOrderChangeFragment;
import com.rennolix.tjp.yunzhong.fragment.order.YzOrderTypeFragment;
import com.rennolix.tjp.yunzhong.fragment.order.YzOrderTypeFragmentByAll;
import com.rennolix.tjp.yunzhong.fragment.order.YzOrderTypeFragmentByCompleteSettlement;
import com.rennolix.tjp.yunzhong.fragment.order.YzOrderTypeFragmentByFailure;
import com.rennolix.tjp.yunzhong.fragment.order.YzOrderTypeFragmentByPendingSettlement;

import java.util.ArrayList;
import java.util.Objects;

import okhttp3.FormBody;

/**
 * <p>功能描述：订单OrderActivity</p>
 */
public class YzOrderActivity extends BaseProjectFragmentActivity {

	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	// Fragment渠道
	private YzOrderChangeFragment orderChannelFragment;

	// 渠道下的列表
	private BaseFragment currentFragment;
	/**
	 * The index of each fragment matches the index of its channel in getChannels(), and both the
	 * pager and the channel callback rely on that match.
	 */
	private ArrayList<BaseFragment> mFragments = new ArrayList<>();
	/**
	 * One shared empty Bundle is set as the arguments of every channel fragment.
	 */
	private Bundle bundle = new Bundle();

	private ViewPager2 viewPager;
	private MyPagerAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.order_activity);
	}

	@Override
	public void findViewById() {
		fragmentManager = getSupportFragmentManager();

		setSysTitleColor(R.color.white, true);
		setTitleView("我的订单");
		orderChannelFragment = (YzOrderChangeFragment) fragmentManager
				.findFragmentById(R.id.orderChannelFragment);

		viewPager = findViewById(R.id.viewPager);
	}

	@Override
	public void setListener() {
		// 导航返回按钮点击事件
		setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});

		// 右侧点击事件
		final String right = "卡券订单";
		setRight1Btn(right, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpActivity(CouponOrderActivity.class);
			}
		});

		viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				super.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				// Hides the keyboard on each page change, then moves the channel bar to the same
				// position.
				SoftKeyboardUtil.hideSoftKeyboard(YzOrderActivity.this);
				orderChannelFragment.setChannelChange(position);

				setCurrentFragment(mFragments.get(position));
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				super.onPageScrollStateChanged(state);
			}
		});

		orderChannelFragment
				.setChannelChangeCallback(new YzOrderChangeFragment.ChannelChangeCallback() {
					@Override
					public String channelChange(int index, String channel) {
						setCurrentFragment(mFragments.get(index));

						// Passing false jumps to the page without the smooth scroll animation. For
						// example, tapping channel 3 from page 0 shows page 3 directly.
						viewPager.setCurrentItem(index, false);

						return channel;
					}
				});
	}

	private void initView() {
		// With no channel fragment in the layout, the list stays empty and the pager shows no
		// pages.
		if (orderChannelFragment != null) {
			// 初始化数据
			for (String channel : orderChannelFragment.getChannels()) {
				BaseFragment baseFragment = buildChannelFragment(channel);
				// Each channel name must have a case in buildChannelFragment. Any other name
				// returns null, and this line would then throw.
				baseFragment.setArguments(bundle);
				mFragments.add(baseFragment);
			}
		}

		mAdapter = new MyPagerAdapter(this);
		viewPager.setAdapter(mAdapter);

		// 关闭预取，并按页数缓存item
		Objects.requireNonNull(((RecyclerView) viewPager.getChildAt(0)).getLayoutManager())
				.setItemPrefetchEnabled(false);
		((RecyclerView) viewPager.getChildAt(0)).setItemViewCacheSize(mFragments.size());
	}

	public void setCurrentFragment(BaseFragment currentFragment) {
		this.currentFragment = currentFragment;
	}


	/**
	 * Maps the four Chinese channel labels to their list fragments and returns null for any other
	 * label. Each call creates a new instance.
	 */
	public static BaseFragment buildChannelFragment(String name) {
		YzOrderTypeFragment fragment;
		switch (name) {
			case "全部":
				fragment = new YzOrderTypeFragmentByAll();
				break;
			case "待结算":
				fragment = new YzOrderTypeFragmentByPendingSettlement();
				break;
			case "已结算":
				fragment = new YzOrderTypeFragmentByCompleteSettlement();
				break;
			case "失效":
				fragment = new YzOrderTypeFragmentByFailure();
				break;
			default:
				fragment = null;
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
	protected boolean isTitleView() {
		return true;
	}

	@Override
	protected boolean isIntentAnimation() {
		return true;
	}

	/**
	 * 适配器
	 */
	private class MyPagerAdapter extends FragmentStateAdapter {

		/**
		 * Only this constructor is used, with the activity as host, from initView.
		 */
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
			// Returns the prebuilt instance from mFragments rather than a new one, so each page
			// keeps the fragment that received the shared arguments.
			return mFragments.get(position);
		}

		@Override
		public int getItemCount() {
			// The page count equals the number of channels built in initView.
			return mFragments.size();
		}
	}
}
