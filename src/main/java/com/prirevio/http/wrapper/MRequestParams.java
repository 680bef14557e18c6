/*
 * Subclass of RequestParams whose constructor sets UTF-8 content encoding on each instance.
 */
package com.prirevio.http.wrapper;

import com.loopj.android.http.RequestParams;

@SuppressWarnings("deprecation")
public class MRequestParams extends RequestParams {
    public MRequestParams() {
        super();
        this.setContentEncoding("utf-8");
    }
}
