/*
 * Hosts a single goods list fragment under a title bar that has a back button. buildListFragment
 * creates the list, which gets its search as arguments "0" (the type from getSearchType) and "1"
 * (the value from getSearchValue). The title is argument "2", or getDefaultTitle when that is
 * empty. Subclasses override these four hooks to show other lists in the same frame.
 */
package com.rennolix.tjp.fragment.target;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.fragment.goods.GoodsListBySearchFragment;
import com.rennolix.tjp.fragment.goods.GoodsListBySearchFragmentTb;

/**
 * 超值好货: a titled page holding one goods list (here TaoBao material 13366). The other target
 * goods pages change the list, its search and the default title.
 */
public class TargetCostEffectiveGoodsFragment extends BaseProjectFragment {

	/**
	 * Null or empty makes setFragmentListener fall back to getDefaultTitle.
	 */
	private String title;

	protected String getDefaultTitle() {
		return "超值好货";
	}

	protected BaseFragment buildListFragment() {
		return new GoodsListBySearchFragmentTb();
	}

	protected int getSearchType() {
		return GoodsListBySearchFragment.SEARCH_TYPE_ACTIVITY_TYPE;
	}

	protected String getSearchValue() {
		return String.valueOf(13366);
	}

	@Override
	public void onFragmentCreate() {
		title = getArguments().getString("2");
	}

	@Override
	public void post() {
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
	public int setFragmentContentView() {
		return R.layout.target_cost_effective_goods_fragment;
	}

	@Override
	public void findFragmentViewById(View view, Bundle savedInstanceState) {
		// The bundle is attached before the transaction commits, so the child list can read its
		// search type and value from getArguments.
		Bundle bundle = new Bundle();
		bundle.putInt("0", getSearchType());
		bundle.putString("1", getSearchValue());
		BaseFragment listFragment = buildListFragment();
		listFragment.setArguments(bundle);
		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		// The list is added to R.id.mainView through the child fragment manager, so it belongs to
		// this page rather than to the activity.
		fragmentTransaction.add(R.id.mainView, listFragment);
		fragmentTransaction.commit();
	}

	@Override
	public void setFragmentListener() {
		setTitleView(TextUtils.isEmpty(title) ? getDefaultTitle() : title);
		setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
	}

	@Override
	public void onFragmentActivityCreated() {
		setSysTranslucentTitleColor(0, getRoot_view(), true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Applied again on every resume as well as once at creation.
		setSysTranslucentTitleColor(0, getRoot_view(), true);
	}

	@Override
	public void post(Object postTag) {
	}
}
