/*
 * Sends one blocking, form-encoded HTTP POST with the timeouts from Constants and gathers the
 * reply text; every failure is swallowed, so callers always get a string back.
 */
package com.zenvitra;

import com.zenvitra.Singleton.Constants;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RequestHandler {
    /**
     * Posts data to requestURL as a form and returns the body of the answer, or "" when the call
     * fails.
     */
    public String sendPostRequest(String requestURL, HashMap<String, String> postDataParams) {
        StringBuilder body = new StringBuilder();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setReadTimeout(Constants.CONNECTION_DATA_TIMEOUT);
            conn.setConnectTimeout(Constants.CONNECTION_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : postDataParams.entrySet()) {
                // '&' goes only between pairs, so two entries give "a=1&b=2" with no leading or
                // trailing separator. Pair order follows the HashMap's iteration order.
                if (form.length() > 0) {
                    form.append('&');
                }
                // Keys and values are URL-encoded as UTF-8; a null value is sent empty, as in
                // "name=".
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            OutputStream os = conn.getOutputStream();
            os.write(form.toString().getBytes("UTF-8"));
            os.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            // readLine drops line breaks, so a multi-line reply comes back joined into one line.
            while ((line = reader.readLine()) != null) {
                body.append(line);
            }
            reader.close();
        } catch (Exception e) {
            // Any failure, including an error status that makes getInputStream throw, returns
            // whatever was read so far, usually "". Callers can't tell a failed call from an empty
            // reply.
            e.printStackTrace();
        }
        return body.toString();
    }
}
