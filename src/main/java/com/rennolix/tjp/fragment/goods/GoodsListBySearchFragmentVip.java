package com.rennolix.tjp.fragment.goods;

/**
 * Channel with no goods API of its own: it lists the TaoBao results of GoodsListBySearchFragment.
 * SearchChannelFragment does not offer this channel.
 */
public class GoodsListBySearchFragmentVip extends GoodsListBySearchFragment {
}
