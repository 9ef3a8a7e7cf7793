/*
 * Converts the payload in argument "1" into a BynGoodsModelV3 and starts GoodsInfoActivity for
 * that item once the activity is created; it fills no views of its own. When the payload yields no
 * item id, it shows a toast and finishes instead.
 */
package com.rennolix.tjp.fragment.target;

import android.os.Bundle;
import android.view.View;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.GoodsInfoActivity;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.rennolix.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;

import java.util.HashMap;
import java.util.Map;

/**
 * A target that names one goods (argument "1": platform_id, item_id, activity_id): it opens that
 * goods' detail in place of the target screen.
 */
public class TargetGoodsInfoFragment extends BaseProjectFragment {

	private BynGoodsModelV3 goodsModel;

	@Override
	public void onFragmentCreate() {
		// Jackson's convertValue maps the serializable payload onto BynGoodsModelV3, and unknown
		// properties are ignored rather than failing, so payloads with extra keys still convert.
		goodsModel = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
				.convertValue(getArguments().getSerializable("1"), BynGoodsModelV3.class);
	}

	@Override
	public int setFragmentContentView() {
		return R.layout.target_cost_effective_goods_fragment;
	}

	@Override
	protected boolean isTitleView() {
		return false;
	}

	@Override
	protected boolean isIntentAnimation() {
		return true;
	}

	@Override
	public void findFragmentViewById(View view, Bundle savedInstanceState) {
	}

	@Override
	public void setFragmentListener() {
	}

	@Override
	public void onFragmentActivityCreated() {
		// convertValue returns null for a null argument, so a missing payload and a payload
		// without item_id both end here.
		if (goodsModel == null || goodsModel.getItem_id() == null) {
			showToast("商品不存在");
			finishActivity();
			return;
		}
		Map<String, Object> map = new HashMap<>();
		// A platform id of 0, for example one absent from the payload, falls back to
		// BynTaoBaoGoodsUtilsV3.MALL_ID.
		map.put("0", goodsModel.getPlatform_id() == 0 ? BynTaoBaoGoodsUtilsV3.MALL_ID : goodsModel.getPlatform_id());
		map.put("1", goodsModel.getItem_id());
		map.put("2", goodsModel.getActivity_id() == null ? "" : goodsModel.getActivity_id());
		jumpActivity(GoodsInfoActivity.class, true, map);
	}

	@Override
	public void post() {
	}

	@Override
	public void post(Object postTag) {
	}
}
