// Stand-in for xUtils 2 (not served by any package registry): the failure handed to
// RequestCallBack.onFailure when a request fails or the server does not answer 200.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
