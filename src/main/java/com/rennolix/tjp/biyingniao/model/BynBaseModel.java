package com.rennolix.tjp.biyingniao.model;

import java.io.Serializable;

/**
 * Reply envelope of the Byn goods API: {code, msg, data}; data is kept as JSON text.
 */
public class BynBaseModel implements Serializable {

    public int code;        // 0 = success

    public String msg;

    public String data;     // JSON text of "data"
}
