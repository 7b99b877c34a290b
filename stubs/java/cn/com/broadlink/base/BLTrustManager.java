/*
 * Stand-in for the vendor SDK's trust manager (the SDK can't be had here): like the app's own
 * trust-all mode it accepts any server certificate, so the local stand-in server's self-signed one passes.
 */
package cn.com.broadlink.base;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class BLTrustManager implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
