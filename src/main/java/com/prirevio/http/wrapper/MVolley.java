/*
 * Sends GET requests through one lazily created, app-wide Volley queue and hands each decoded
 * response body or error to the caller's listener. get builds the final url from the base url plus
 * optional params. It wraps the url in a StringRequest whose parsing is overridden to pick the
 * charset, then enqueues it. The queue is built on first use from the application context.
 */
package com.prirevio.http.wrapper;

import android.content.Context;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley requests through one queue shared by the whole app. Results arrive on the main thread.
 */
public class MVolley {

    /**
     * Created on the first request and reused by every later one for the life of the process.
     */
    private static RequestQueue requestQueue;

    public interface ResponseListener {
        void onResponse(String response);

        void onErrorResponse(VolleyError error);
    }

    /**
     * Synchronized, so two first calls on different threads cannot build two queues; the
     * application context keeps the queue from holding an activity.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * GET of url; params, when not null, are added to its query string.
     */
    public static void get(Context context, String url, Map<String, String> params, final ResponseListener listener) {
        if (params != null) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // appendQueryParameter URL-encodes the key and value and keeps any query already
                // in url; for example, a=b c on .../x becomes .../x?a=b%20c.
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.build().toString();
        }
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // JSON is UTF-8 unless the server names another charset.
                String body;
                try {
                    body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // An unsupported charset name from the server falls back to the platform's
                    // default charset.
                    body = new String(response.data);
                }
                // parseCacheHeaders lets Volley's cache follow the server's cache headers for this
                // GET.
                return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        getRequestQueue(context).add(request);
    }
}
