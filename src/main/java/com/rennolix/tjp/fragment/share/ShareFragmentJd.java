package com.rennolix.tjp.fragment.share;

/**
 * 分享商品 for a Jd goods: as ShareFragmentTb, with no TaoBao command line.
 */
public class ShareFragmentJd extends ShareFragmentTb {

    @Override
    protected String getChannelText() {
        return "";
    }
}
