/*
 * Fetches a URL with a plain GET and returns the whole body decoded as UTF-8, giving up after 5
 * seconds to connect or between reads. Any failure propagates, including an HTTP error status,
 * since getInputStream throws for those.
 */
package com.dorletec.nfccardread;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    /**
     * GET请求，返回UTF-8文本；失败时抛出异常
     */
    public static String get(String urlStr) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            // Disconnect sits in finally, so the connection is released whether reading succeeds
            // or throws.
            conn.disconnect();
        }
    }
}
