/*
 * Stand-in for the vendor SDK's HTTP accessor (the SDK can't be had here): plain HTTP(S) GET and
 * POST over HttpURLConnection, trusting what the given trust manager trusts and any host name.
 * Gives the reply body, or null when there is no successful reply.
 */
package cn.com.broadlink.base;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class BLBaseHttpAccessor {

    /** GET url, with query (no leading "?") appended when given. */
    public static String get(String url, String query, Map<String, String> headers, int timeout, TrustManager trustManager) {
        return send(query == null ? url : url + (url.contains("?") ? "&" : "?") + query, headers, null, timeout, trustManager);
    }

    public static String post(String url, Map<String, String> headers, byte[] body, int timeout, TrustManager trustManager) {
        return send(url, headers, body == null ? new byte[0] : body, timeout, trustManager);
    }

    private static String send(String url, Map<String, String> headers, byte[] body, int timeout, TrustManager trustManager) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection instanceof HttpsURLConnection) {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, new TrustManager[]{trustManager}, null);
                ((HttpsURLConnection) connection).setSSLSocketFactory(context.getSocketFactory());
                ((HttpsURLConnection) connection).setHostnameVerifier((host, session) -> true);
            }
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
                return reply.toString(StandardCharsets.UTF_8.name());
            }
        } catch (IOException | GeneralSecurityException e) {
            BLCommonTools.handleError(e);
            return null;
        }
    }
}
