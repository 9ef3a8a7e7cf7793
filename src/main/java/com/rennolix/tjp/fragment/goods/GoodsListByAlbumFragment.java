/*
 * Lists the goods of one album. Each page is requested with the inherited page, searchValue and
 * sort, and this fragment is the response callback. Each parsed page is first passed to the
 * optional connect callback and then reduced to its goods list.
 */
package com.rennolix.tjp.fragment.goods;

import com.rennolix.tjp.biyingniao.model.goods.v3.BynAlbumGoodsDataV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.rennolix.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods of one album (search value = album id); each page also hands the album to the callback.
 */
public class GoodsListByAlbumFragment extends GoodsListBySearchFragment {

    /**
     * Optional listener; pages parsed before it is set are not reported to it.
     */
    private initAlbumConnectCallback connectCallback;

    public void setConnectCallback(initAlbumConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void getGoods() {
        BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsByAlbumId(page, searchValue, sort, this);
    }

    @Override
    protected List<BynGoodsModelV3> initBynGoods(String data) {
        // A null parse returns an empty list without calling the callback. Otherwise the callback
        // gets every page, not only the first, and a null data list becomes an empty list.
        BynAlbumGoodsDataV3 albumData = gson.fromJson(data, BynAlbumGoodsDataV3.class);
        if (albumData == null) return new ArrayList<>();
        if (connectCallback != null) connectCallback.initTitle(albumData);
        return albumData.getData() == null ? new ArrayList<BynGoodsModelV3>() : albumData.getData();
    }

    @Override
    protected int getFilterType() {
        return FILTER_TYPE_ALBUM;
    }

    public interface initAlbumConnectCallback {
        void initTitle(BynAlbumGoodsDataV3 albumData);
    }
}
