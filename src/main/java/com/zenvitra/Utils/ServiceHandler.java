/*
 * Sends one HTTP request and returns the response body as text. POST sends the params as a
 * URL-encoded form body, and any other method sends them as a UTF-8 query string. Each call builds
 * its own client. Any exception from encoding, connecting or reading is printed and turned into a
 * null result, so callers must treat null as a failed call rather than an empty reply.
 */
package com.zenvitra.Utils;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.util.List;

public class ServiceHandler {
    public static final int GET = 1;
    public static final int POST = 2;

    /**
     * Calls url with the params, as a form POST (method 2) or a GET, and returns the body of the
     * answer, or null when the call fails.
     */
    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        try {
            HttpUriRequest request;
            if (method == POST) {
                HttpPost post = new HttpPost(url);
                // With null params the POST goes out with no body at all.
                if (params != null) {
                    post.setEntity(new UrlEncodedFormEntity(params));
                }
                request = post;
            } else {
                // Every method value other than 2 falls into this branch, so GET is the default.
                // The params follow a literal '?', so the URL is expected to carry no query of its
                // own.
                request = new HttpGet(params == null ? url : url + "?" + URLEncodedUtils.format(params, "utf-8"));
            }
            HttpResponse response = new DefaultHttpClient().execute(request);
            return EntityUtils.toString(response.getEntity());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
