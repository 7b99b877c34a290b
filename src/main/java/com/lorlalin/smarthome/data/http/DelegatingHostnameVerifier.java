/*
 * Hands every hostname check to whatever default verifier HttpsURLConnection holds when the call
 * is made, and returns that verdict unchanged.
 */
package com.lorlalin.smarthome.data.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class DelegatingHostnameVerifier implements HostnameVerifier {
    @Override public final boolean verify(String s, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
