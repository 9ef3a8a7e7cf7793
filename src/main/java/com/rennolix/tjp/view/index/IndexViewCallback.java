package com.rennolix.tjp.view.index;

/**
 * Tap on an index item (banner, zone, channel, middle strip): item id, title, need_login flag,
 * target type and target payload.
 */
public interface IndexViewCallback {
    void indexViewItemCallback(int id, String title, int needLogin, int type, Object value);
}
