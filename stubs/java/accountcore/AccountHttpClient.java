/*
 * Stand-in for the vendor SDK's account HTTP client (the SDK can't be had here): posts the account
 * calls' JSON over HTTPS, trusting any certificate like the app's own trust mode, and gives the
 * reply body or null. A call with a file sends a multipart form: part "data" (the JSON) and part "file".
 */
package accountcore;

import cn.com.broadlink.base.BLBaseHttpAccessor;
import cn.com.broadlink.base.BLTrustManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AccountHttpClient {
    private static final int TIMEOUT = 30000;

    public static String post(String url, Map<String, String> headers, String json) {
        return BLBaseHttpAccessor.post(url, headers, json.getBytes(StandardCharsets.UTF_8), TIMEOUT, new BLTrustManager());
    }

    public static String postWithFile(String url, Map<String, String> headers, String json, File file) throws IOException {
        if (file == null) {
            return post(url, headers, json);
        }
        String boundary = UUID.randomUUID().toString();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"data\"\r\n"
                + "Content-Type: application/json; charset=utf-8\r\n\r\n" + json + "\r\n--" + boundary
                + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(Files.readAllBytes(file.toPath()));
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        Map<String, String> multipartHeaders = new HashMap<>(headers);
        multipartHeaders.put("Content-Type", "multipart/form-data; boundary=" + boundary);
        return BLBaseHttpAccessor.post(url, multipartHeaders, body.toByteArray(), TIMEOUT, new BLTrustManager());
    }
}
