/*
 * Encodes the map as an application/x-www-form-urlencoded body and sends it with
 * HttpURLConnection. It then reads the whole response into memory and decodes it as UTF-8. The
 * call blocks for the entire exchange and keeps no connection or state between calls.
 */
package com.live.livecricketscore.cpllivescore.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts form parameters to a URL and returns the response body.
 */
public class HttpClient {

    /**
     * Sends params form-encoded with POST. A failed request gives an empty string, which the
     * callers' JSON parsing rejects with a JSONException.
     */
    public String post(String url, HashMap<String, String> params) {
        try {
            StringBuilder body = new StringBuilder();
            // Map iteration order decides parameter order. For params {a=1, b=x y}, the body could
            // be "a=1&b=x+y", since URLEncoder turns a space into a plus.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The separator goes before every pair except the first, so no leading or trailing
                // & appears; an empty map sends an empty body.
                if (body.length() > 0) {
                    body.append('&');
                }
                // A null key or value makes URLEncoder throw here, and the catch below turns that
                // into the empty-string result.
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // An HTTP error status makes getInputStream throw, so error responses also end as an
            // empty string rather than their body.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                response.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            // Decoding waits until every byte is collected, so a multi-byte UTF-8 character split
            // across two 4096-byte reads is still decoded correctly.
            return response.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
