package com.rennolix.tjp.fragment.goods;

/**
 * TaoBao goods list; the TaoBao requests are those of GoodsListBySearchFragment.
 */
public class GoodsListBySearchFragmentTb extends GoodsListBySearchFragment {
}
