package com.rennolix.tjp.yunzhong.model;

import java.io.Serializable;

/**
 * Reply envelope of the Yz shop API: {result, msg, data}; data is kept as JSON text.
 */
public class YzBaseModel implements Serializable {

    public int result;      // 1 = success

    public String msg;

    public String data;     // JSON text of "data"
}
