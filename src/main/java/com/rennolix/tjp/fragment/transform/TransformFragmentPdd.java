package com.rennolix.tjp.fragment.transform;

import com.rennolix.tjp.R;

/**
 * Pdd buy sheet: the goods API has no promote request for this mall, so the link is the buy page
 * of the goods on the H5 host.
 */
public class TransformFragmentPdd extends BaseTransformFragment {

    @Override
    protected void transform() {
        onTransformed(String.format(getString(R.string.goods_buy_url), getString(R.string.domain),
                goodsModel.getPlatform_id(), goodsModel.getItem_id()));
    }
}
