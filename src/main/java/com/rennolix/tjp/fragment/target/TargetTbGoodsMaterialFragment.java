/*
 * Reuses the TargetCostEffectiveGoodsFragment page with a GoodsListBySearchFragmentTbMaterial list
 * whose search value is taken from the target payload.
 */
package com.rennolix.tjp.fragment.target;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.biyingniao.model.target.TargetType7;
import com.rennolix.tjp.fragment.goods.GoodsListBySearchFragment;
import com.rennolix.tjp.fragment.goods.GoodsListBySearchFragmentTbMaterial;

/**
 * TaoBao goods of the material whose id is the payload's "id" (argument "1").
 */
public class TargetTbGoodsMaterialFragment extends TargetCostEffectiveGoodsFragment {

	@Override
	protected String getDefaultTitle() {
		return "精选好货";
	}

	@Override
	protected BaseFragment buildListFragment() {
		return new GoodsListBySearchFragmentTbMaterial();
	}

	@Override
	protected int getSearchType() {
		return GoodsListBySearchFragment.SEARCH_TYPE_TB_MATERIAL;
	}

	@Override
	protected String getSearchValue() {
		// Converts argument "1" to TargetType7 with Jackson and passes its id as text, so an id of
		// 42 becomes "42".
		TargetType7 target = new ObjectMapper().convertValue(getArguments().getSerializable("1"), TargetType7.class);
		return String.valueOf(target.getId());
	}
}
