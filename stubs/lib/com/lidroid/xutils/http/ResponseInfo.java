// Stand-in for xUtils 2 (not served by any package registry): a successful response, whose
// result is the body.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
