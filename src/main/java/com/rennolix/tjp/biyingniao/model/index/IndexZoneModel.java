package com.rennolix.tjp.biyingniao.model.index;

/**
 * One zone block of the home page: the same fields as a channel icon.
 */
public class IndexZoneModel extends IndexChannelsModel {
}
