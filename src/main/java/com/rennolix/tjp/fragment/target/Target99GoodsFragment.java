/*
 * Shows a goods list for one fixed activity-type search under a title bar with a back button.
 * onFragmentCreate reads the optional title from argument "2" and fills a bundle with the search
 * type and value. findFragmentViewById then gives that bundle to a child list fragment placed in
 * R.id.mainView. The bundle is filled in one callback and read in the other, so that order
 * matters.
 */
package com.rennolix.tjp.fragment.target;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.fragment.goods.GoodsListBySearchFragment;
import com.rennolix.tjp.fragment.goods.GoodsListBySearchFragmentTb;

/**
 * 9.9包邮
 */
public class Target99GoodsFragment extends BaseProjectFragment {

	private String title;

	private int searchType;

	private String searchValue;
	
	private Bundle bundle = new Bundle();
	
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;

	@Override
	public void onFragmentCreate() {

		title = getArguments().getString("2");

		// Stored under keys "0" and "1". The value goes in as a string, so 27160 becomes "27160".
		searchType = GoodsListBySearchFragment.SEARCH_TYPE_ACTIVITY_TYPE;
		searchValue = String.valueOf(27160);

		bundle.putInt("0", searchType);
		bundle.putString("1", searchValue);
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
		
		fragmentManager = getChildFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();

		// The type constant comes from GoodsListBySearchFragment, but the child created here is
		// GoodsListBySearchFragmentTb, and it receives the same bundle.
		GoodsListBySearchFragmentTb goodsListBySearchFragment = new GoodsListBySearchFragmentTb();
		goodsListBySearchFragment.setArguments(bundle);
		fragmentTransaction.add(R.id.mainView, goodsListBySearchFragment);

		fragmentTransaction.commit();
	}

	@Override
	public void setFragmentListener() {

		// Falls back to the fixed label when argument "2" is null or empty.
		setTitleView(TextUtils.isEmpty(title)?"9.9包邮":title);

		setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
	}

	@Override
	public void onFragmentActivityCreated() {
		// This is applied both when the activity is created and on every resume, so coming back to
		// this screen applies it again.
		setSysTranslucentTitleColor(0, getRoot_view(), true);
	}

	@Override
	public void onResume() {
		super.onResume();
		setSysTranslucentTitleColor(0, getRoot_view(), true);
	}

	@Override
	public void post(Object postTag) {
	}

}
