/*
 * Handles a response as plain text and forwards it, unparsed, to simpler abstract callbacks. A
 * success logs the body and passes it to onSuccess(String). A failure may show a toast and calls
 * onFailure(Throwable). Both paths then call onStop.
 */
package com.prirevio.http;

import android.util.Log;

import com.prirevio.R;
import com.prirevio.view.widget.BaseToast;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Describe：以字符串形式返回响应体
 */
public abstract class JSONObjectRespHandlerSpecial extends TextHttpResponseHandler {
    /**
     * As in JSONObjectRespHandler, onStart is not called here: the library calls it once when the
     * request starts.
     */
    public JSONObjectRespHandlerSpecial() {
    }
    @Override
    public abstract void onStart();
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.e("onSuccess",responseString);
        onSuccess(responseString);
        onStop();
    }
    public abstract void onSuccess(String responseString);
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // These are the same three codes as in JSONObjectRespHandler; any other code shows no
        // toast but still reaches onFailure and onStop.
        if (statusCode == 500) {
            BaseToast.showShort("服务器内部错误！");
        }
        if (statusCode == 0) {
            BaseToast.showShort(R.string.err_net);
        }
        if (statusCode == 404) {
            BaseToast.showShort(R.string.err_server);
        }
        onFailure(throwable);
        onStop();
    }

    public abstract void onFailure(Throwable error);
    public abstract void onStop();

}
