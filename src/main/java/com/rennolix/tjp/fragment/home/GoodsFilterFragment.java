/*
 * Wraps one GoodsFilterView. Type, callback and sort tag set before the view is inflated are kept
 * in fields and replayed in findFragmentViewById; after that, each setter both stores its value
 * and forwards it to the view.
 */
package com.rennolix.tjp.fragment.home;

import android.os.Bundle;
import android.view.View;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.view.goods.GoodsFilterView;

/**
 * Sticky sort bar: a fragment around one GoodsFilterView. Settings made before its view exists
 * are kept and applied once the view is found.
 */
public class GoodsFilterFragment extends BaseFragment {

    private GoodsFilterView goodsFilterView;
    private GoodsFilterView.GoodsFilterCallback goodsFilterCallback;
    /**
     * Defaults 0 and "" are what the view gets if no setter was called before it was found.
     */
    private int type = 0;
    private String sort = "";

    @Override
    public int setFragmentContentView() {
        return R.layout.goods_filter_fragment;
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        goodsFilterView = view.findViewById(R.id.goodsFilterView);
        // Replay order is type, then callback, then sort. The stored sort is replayed with isLoad
        // false, while a live switchSortTag call passes the caller's flag.
        goodsFilterView.setType(type);
        goodsFilterView.initGoodsFilter(goodsFilterCallback);
        goodsFilterView.switchSortTag(sort, false);
    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void onFragmentActivityCreated() {

    }

    public void setGoodsFilterCallback(GoodsFilterView.GoodsFilterCallback goodsFilterCallback) {
        this.goodsFilterCallback = goodsFilterCallback;
        if (goodsFilterView != null) {
            goodsFilterView.initGoodsFilter(goodsFilterCallback);
        }
    }

    public void setType(int type) {
        this.type = type;
        if (goodsFilterView != null) {
            goodsFilterView.setType(type);
        }
    }

    /**
     * The tag is stored even when the view already exists, so a recreated view comes back on the
     * last chosen tag.
     */
    public void switchSortTag(String sortTag, boolean isLoad) {
        this.sort = sortTag;
        if (goodsFilterView != null) {
            goodsFilterView.switchSortTag(sortTag, isLoad);
        }
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }
}
