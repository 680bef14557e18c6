// Stand-in for xUtils 2 (not served by any package registry): the handle of a request sent by
// HttpUtils; cancel() stops it and keeps its callback from being called.
package com.lidroid.xutils.http;

import com.loopj.android.http.RequestHandle;

public class HttpHandler<T> {

    private final RequestHandle request;

    public HttpHandler(RequestHandle request) {
        this.request = request;
    }

    public void cancel() {
        request.cancel(true);
    }
}
