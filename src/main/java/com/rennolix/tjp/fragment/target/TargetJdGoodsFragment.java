/*
 * Reuses the TargetCostEffectiveGoodsFragment page with a GoodsListBySearchFragmentJd list
 * searched by keyword; the empty keyword is passed unchanged as the list's argument "1".
 */
package com.rennolix.tjp.fragment.target;

import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.fragment.goods.GoodsListBySearchFragment;
import com.rennolix.tjp.fragment.goods.GoodsListBySearchFragmentJd;

/**
 * 京东: all Jd goods (a search with no keyword).
 */
public class TargetJdGoodsFragment extends TargetCostEffectiveGoodsFragment {

	@Override
	protected String getDefaultTitle() {
		return "京东";
	}

	@Override
	protected BaseFragment buildListFragment() {
		return new GoodsListBySearchFragmentJd();
	}

	@Override
	protected int getSearchType() {
		return GoodsListBySearchFragment.SEARCH_TYPE_KEYWORD;
	}

	@Override
	protected String getSearchValue() {
		return "";
	}
}
