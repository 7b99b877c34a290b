/*
 * Stand-in for the vendor SDK's token result (the SDK can't be had here): the token values the
 * account's token calls fill in.
 */
package cn.com.broadlink.account.result;

import cn.com.broadlink.base.BLBaseResult;

public class BLOauthResult extends BLBaseResult {
    private String accessToken;
    private String refreshToken;
    private int expires_in;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }
}
