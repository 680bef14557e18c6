/*
 * Async HTTP client with URL encoding of request URLs turned on from construction.
 */
package com.prirevio.http;

import com.loopj.android.http.AsyncHttpClient;

public class MAsyncHttpClient extends AsyncHttpClient {

    public MAsyncHttpClient() {
        super();
        setURLEncodingEnabled(true);
    }
}
