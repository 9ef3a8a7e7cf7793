package com.rennolix.tjp.fragment.share;

/**
 * 分享商品 for a Pdd goods: as ShareFragmentTb, with no TaoBao command line.
 */
public class ShareFragmentPdd extends ShareFragmentTb {

    @Override
    protected String getChannelText() {
        return "";
    }
}
