package com.rennolix.tjp.biyingniao.model.user.v3.oauth;

import java.io.Serializable;

/**
 * Whether the user has authorised Pinduoduo, and the page that does it.
 */
public class BynUserOauthModel implements Serializable {

    private boolean is_oauth;

    private OauthUrlInfo oauth_url_info;

    public boolean isIs_oauth() {
        return is_oauth;
    }

    public OauthUrlInfo getOauth_url_info() {
        return oauth_url_info;
    }

    /**
     * Links of the authorisation page.
     */
    public static class OauthUrlInfo implements Serializable {

        private String url;

        private String mobile_short_url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMobile_short_url() {
            return mobile_short_url;
        }
    }
}
