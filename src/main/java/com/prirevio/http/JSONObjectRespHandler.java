/*
 * Adapts the async HTTP library's JSON response handler to simpler abstract callbacks, with each
 * body parsed by fastjson into a JSONObject. A success passes the parsed object to
 * onSuccess(JSONObject). A failure may show a toast and then calls onFailure(Throwable). Both
 * paths finish by calling onStop, so a subclass can put its cleanup there and have it run after
 * either outcome.
 */
package com.prirevio.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirevio.R;
import com.prirevio.view.widget.BaseToast;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Describe：JSONObjectRespHandler：解析返回的JSONObject数据类型
 */
public abstract class JSONObjectRespHandler extends BaseJsonHttpResponseHandler<JSONObject> {

    /**
     * onStart is not called here: the library calls it once when the request starts.
     */
    public JSONObjectRespHandler() {
    }

    @Override
    public abstract void onStart();

    @Override
    protected JSONObject parseResponse(String rawJsonData, boolean isFailure)
            throws Throwable {
        return JSON.parseObject(rawJsonData);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
            String rawJsonResponse, JSONObject response) {
        onSuccess(response);
        onStop();
    }

    public abstract void onSuccess(JSONObject jObj);

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
            String rawJsonData, JSONObject errorResponse) {
        // Only status codes 500, 0 and 404 pick a toast; any other code shows none but still
        // reaches onFailure and onStop.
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
