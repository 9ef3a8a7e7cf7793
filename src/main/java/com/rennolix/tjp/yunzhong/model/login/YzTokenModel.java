/*
 * Holds the reply to a log-in or register call. Its token, the four ratio fields and download_url
 * line up with the setters of YzSpImp, and the ratio fields have the same names as in
 * YzRatioModel. Only token and ratio have setters.
 */
package com.rennolix.tjp.yunzhong.model.login;

import java.io.Serializable;

/**
 * Reply of a Yz log in or register: the token, the ratio settings and the app download URL.
 */
public class YzTokenModel implements Serializable {

    private String token;

    /**
     * uid has no key in YzSpImp and is only read through getUid.
     */
    private int uid;

    private String ratio;

    private int ratio_type;

    private String ratio_name;

    private String agent_ratio;

    private String download_url;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUid() {
        return uid;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public int getRatio_type() {
        return ratio_type;
    }

    public String getRatio_name() {
        return ratio_name;
    }

    public String getAgent_ratio() {
        return agent_ratio;
    }

    public String getDownload_url() {
        return download_url;
    }
}
