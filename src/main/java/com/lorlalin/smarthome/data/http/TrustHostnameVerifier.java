/*
 * Accepts a TLS hostname only if the platform default verifier accepts it and, when a non-empty
 * list was given, the hostname is also in that list.
 */
package com.lorlalin.smarthome.data.http;

import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustHostnameVerifier implements HostnameVerifier {
    protected List<String> verifyHostList = null;

    public TrustHostnameVerifier(List<String> verifyHostList) {
        this.verifyHostList = verifyHostList;
    }


    @Override
    public boolean verify(String hostname, SSLSession session) {
        // The list lookup is an exact, case-sensitive match, so a host missing from a non-empty
        // list is rejected even when its certificate matches; a null or empty list falls back to
        // the default check alone.
        if (verifyHostList != null && verifyHostList.size() > 0) {
            return verifyHostList.contains(hostname)
                    && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
