// Stand-in for xUtils 2 (not served by any package registry): sends real HTTP requests through
// loopj AsyncHttpClient; parameters go in the query string, a POST has an empty body, and the
// callback is called on the main thread, with onFailure for any answer other than 200.
package com.lidroid.xutils;

import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

import java.nio.charset.Charset;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;

public class HttpUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static AsyncHttpClient client;

    public HttpHandler<String> send(HttpRequest.HttpMethod method, String url,
        RequestCallBack<String> callBack) {
        return send(method, url, null, callBack);
    }

    public HttpHandler<String> send(HttpRequest.HttpMethod method, String url,
        RequestParams params, RequestCallBack<String> callBack) {
        if (params != null) {
            String query = params.getQueryString();
            if (query.length() > 0) {
                url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
            }
        }
        url = toAsciiUrl(url);
        callBack.onStart();
        StringHandler handler = new StringHandler(callBack);
        if (method == HttpRequest.HttpMethod.POST) {
            handler.request = getClient().post(null, url, new ByteArrayEntity(new byte[0]), null, handler);
        } else {
            handler.request = getClient().get(url, handler);
        }
        return new HttpHandler<String>(handler.request) {
            @Override
            public void cancel() {
                handler.cancelled = true;
                super.cancel();
            }
        };
    }

    private static synchronized AsyncHttpClient getClient() {
        if (client == null) {
            client = new AsyncHttpClient();
            // the url is encoded by toAsciiUrl; loopj's own encoding would decode "%2B" to "+"
            client.setURLEncodingEnabled(false);
        }
        return client;
    }

    /**
     * Percent-encodes (as UTF-8) every character a URI may not hold, such as spaces and Chinese
     * text that callers put into urls unencoded; existing "%XX" escapes are kept.
     */
    private static String toAsciiUrl(String url) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); ) {
            int cp = url.codePointAt(i);
            int n = Character.charCount(cp);
            boolean escape = cp == '%' && i + 2 < url.length()
                && Character.digit(url.charAt(i + 1), 16) >= 0 && Character.digit(url.charAt(i + 2), 16) >= 0;
            if (escape || (cp > ' ' && cp < 127 && "\"<>\\^`{|}[]%".indexOf(cp) < 0)) {
                sb.append((char) cp);
            } else {
                for (byte b : new String(Character.toChars(cp)).getBytes(UTF_8)) {
                    sb.append('%').append(String.format("%02X", b & 0xff));
                }
            }
            i += n;
        }
        return sb.toString();
    }

    /** Delivers the response on the main looper, unless the request was cancelled. */
    private static class StringHandler extends AsyncHttpResponseHandler {
        private final RequestCallBack<String> callBack;
        RequestHandle request;
        // Set by HttpHandler.cancel(). RequestHandle.isCancelled() cannot tell: it holds the request
        // weakly and also answers true once the finished request has been garbage collected.
        volatile boolean cancelled;

        StringHandler(RequestCallBack<String> callBack) {
            super(Looper.getMainLooper());
            this.callBack = callBack;
        }

        private boolean cancelled() {
            return cancelled;
        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            if (!cancelled()) {
                callBack.onLoading(totalSize, bytesWritten, false);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] body) {
            if (cancelled()) {
                return;
            }
            String text = body == null ? "" : new String(body, UTF_8);
            if (statusCode != 200) {
                callBack.onFailure(new HttpException("HTTP " + statusCode, null), text);
                return;
            }
            callBack.onSuccess(new ResponseInfo<String>(text));
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
            if (cancelled()) {
                return;
            }
            String text = body == null ? "" : new String(body, UTF_8);
            String message = error == null ? null : error.getMessage();
            callBack.onFailure(new HttpException("HTTP " + statusCode + ": " + message, error),
                text.length() > 0 ? text : message);
        }
    }
}
