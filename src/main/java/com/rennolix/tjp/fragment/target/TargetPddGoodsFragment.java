/*
 * Reuses the TargetCostEffectiveGoodsFragment page with a GoodsListBySearchFragmentPdd list
 * searched by activity type "1"; a title in argument "2" still replaces the default.
 */
package com.rennolix.tjp.fragment.target;

import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.fragment.goods.GoodsListBySearchFragment;
import com.rennolix.tjp.fragment.goods.GoodsListBySearchFragmentPdd;

/**
 * 拼多多: the Pdd recommended goods (activity type "1").
 */
public class TargetPddGoodsFragment extends TargetCostEffectiveGoodsFragment {

	@Override
	protected String getDefaultTitle() {
		return "拼多多";
	}

	@Override
	protected BaseFragment buildListFragment() {
		return new GoodsListBySearchFragmentPdd();
	}

	@Override
	protected int getSearchType() {
		return GoodsListBySearchFragment.SEARCH_TYPE_ACTIVITY_TYPE;
	}

	@Override
	protected String getSearchValue() {
		return "1";
	}
}
