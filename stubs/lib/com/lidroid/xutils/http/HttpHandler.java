// Stand-in for xUtils 2 (not served by any package registry): the handle of a request sent by
// HttpUtils; cancel() stops it and keeps its callback from being called.
package com.lidroid.xutils.http;

import com.loopj.android.http.RequestHandle;

import java.util.concurrent.atomic.AtomicBoolean;

public class HttpHandler<T> {

    private final RequestHandle request;
    private final AtomicBoolean cancelled;

    public HttpHandler(RequestHandle request, AtomicBoolean cancelled) {
        this.request = request;
        this.cancelled = cancelled;
    }

    public void cancel() {
        cancelled.set(true);
        request.cancel(true);
    }
}
