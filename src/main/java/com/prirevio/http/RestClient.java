/*
 * Static helpers that send GET and PUT requests through one shared client, with each relative path
 * prefixed by URLConstant.server. Objects given as a body are serialized to JSON by fastjson,
 * while MRequestParams are passed to the client unchanged. Each call returns the library's
 * RequestHandle, and the result reaches the given handler.
 */
package com.prirevio.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.prirevio.constant.URLConstant;
import com.prirevio.http.wrapper.MRequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

import cz.msebera.android.httpclient.entity.StringEntity;

/**
 * Describe：对异步客户端做封装，提供请求Json数据的静态方法。
 */
public class RestClient {
    /**
     * One client shared by every call, built once when the class loads, with a timeout of 60000
     * ms, which is 60 seconds.
     */
    public static MAsyncHttpClient mClient = null;

    static {
        mClient = new MAsyncHttpClient();
        mClient.setTimeout(60000);
        mClient.setURLEncodingEnabled(true);
    }


    public static RequestHandle get(Context context, String url, Object requestBody,
            AsyncHttpResponseHandler responseHandler) {
        // 以JSON方式提交Request Body
        String requstBodyString = JSON.toJSONString(requestBody);
        // The serialized object is sent as a UTF-8 string body with content type application/json,
        // even on a GET.
        StringEntity body = new StringEntity(requstBodyString, "utf-8");
        return mClient.get(context, getAbsoluteUrl(url), body, "application/json",
                responseHandler);
    }

    public static RequestHandle put(Context context, String url, MRequestParams params,
            AsyncHttpResponseHandler responseHandler) {

        return mClient.put(context, getAbsoluteUrl(url), params, responseHandler);
    }

    public static RequestHandle put(Context context, String url, Object requestBody,
            AsyncHttpResponseHandler responseHandler) {
        // 以JSON方式提交Request Body
        String requstBodyString = JSON.toJSONString(requestBody);
        StringEntity body = new StringEntity(requstBodyString, "utf-8");
        return mClient.put(context, getAbsoluteUrl(url), body, "application/json",
                responseHandler);
    }

    public static RequestHandle get(Context context, String url,
            AsyncHttpResponseHandler responseHandler) {
        return mClient.get(context, getAbsoluteUrl(url), responseHandler);
    }

    public static RequestHandle get(Context context, String url, MRequestParams params,
            AsyncHttpResponseHandler responseHandler) {
        return mClient.get(context, getAbsoluteUrl(url), params, responseHandler);
    }


    public static String getAbsoluteUrl(String relativeUrl) {
        // Plain concatenation with no separator added: a server value S and a path "/list" give S
        // followed by "/list".
        return URLConstant.server.concat(relativeUrl);
    }

}
