// Stand-in for xUtils 2 (not served by any package registry): holds the HTTP method names
// that HttpUtils.send accepts.
package com.lidroid.xutils.http.client;

public final class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
