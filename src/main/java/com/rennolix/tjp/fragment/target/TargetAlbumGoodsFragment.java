/*
 * Shows the goods of one album under a title bar with a back button. onFragmentCreate converts the
 * serialized target in argument "1" into TargetType7 and puts its id into a bundle.
 * findFragmentViewById then passes that bundle, together with a callback, to a
 * GoodsListByAlbumFragment child in R.id.mainView. The title comes from argument "2" and never
 * from the album data, because the callback ignores what it receives.
 */
package com.rennolix.tjp.fragment.target;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynAlbumGoodsDataV3;
import com.rennolix.tjp.biyingniao.model.target.TargetType7;
import com.rennolix.tjp.fragment.goods.GoodsListByAlbumFragment;
import com.rennolix.tjp.fragment.goods.GoodsListBySearchFragment;

/**
 * 专辑商品列表
 */
public class TargetAlbumGoodsFragment extends BaseProjectFragment {

	private Object target;
	private TargetType7 targetType7;
	private String title;

	private int searchType;

	private String searchValue;
	
	private Bundle bundle = new Bundle();
	
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private GoodsListByAlbumFragment goodsListByAlbumFragment;
	
	/**
	 * initTitle is empty, so album data the child reports leaves the title from
	 * setFragmentListener unchanged.
	 */
	private GoodsListByAlbumFragment.initAlbumConnectCallback initAlbumConnectCallback = new GoodsListByAlbumFragment.initAlbumConnectCallback() {
		@Override
		public void initTitle(BynAlbumGoodsDataV3 albumData) {
		}
	};

	@Override
	public void onFragmentCreate() {

		target = getArguments().getSerializable("1");
		// Jackson's convertValue maps the serializable target onto TargetType7 by property names,
		// so the target's fields must match that model's properties.
		targetType7 = new ObjectMapper().convertValue(target, TargetType7.class);
		title = getArguments().getString("2");

		// The album search type with the album id as its value. The child receives both under keys "0" and
		// "1".
		searchType = GoodsListBySearchFragment.SEARCH_TYPE_ALBUM;
		// The id is turned into a string because the bundle stores the search value under "1" as a
		// String.
		searchValue = String.valueOf(targetType7.getId());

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
		goodsListByAlbumFragment = new GoodsListByAlbumFragment();
		goodsListByAlbumFragment.setArguments(bundle);
		// The callback and arguments are both set before the transaction is committed, so the
		// child has them when it is added.
		goodsListByAlbumFragment.setConnectCallback(initAlbumConnectCallback);
		fragmentTransaction.add(R.id.mainView, goodsListByAlbumFragment);

		fragmentTransaction.commit();
	}

	@Override
	public void setFragmentListener() {

		// An empty or missing argument "2" shows the fixed album label instead.
		setTitleView(TextUtils.isEmpty(title)?"专辑":title);

		setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
	}

	@Override
	public void onFragmentActivityCreated() {
		// Called again in onResume, so the styling is applied each time the screen returns to the
		// front.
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
