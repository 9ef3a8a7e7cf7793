/*
 * Holds the latest-version reply. Field names match the reply's keys. Only size has a setter, so a
 * caller can replace that one value after reading; every other field is read-only.
 */
package com.rennolix.tjp.yunzhong.model.app;

import java.io.Serializable;

/**
 * Latest app version, as returned by the version check.
 */
public class AppVersionModel implements Serializable {

    private int version_code;

    private String version;

    private String size;

    private String log;

    private int is_force;           // 1 = the update cannot be skipped

    private String download_page_url;

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion() {
        return version;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getLog() {
        return log;
    }

    public int getIs_force() {
        return is_force;
    }

    public String getDownload_page_url() {
        return download_page_url;
    }
}
