package com.rennolix.tjp.model;

import java.io.Serializable;

/**
 * Reply envelope of the app's own requests: {result, msg, data}; data is kept as JSON text.
 */
public class BaseModel implements Serializable {

    public int result;      // 1 = success

    public String msg;

    public String data;     // JSON text of "data"
}
