/*
 * Sends HTTP requests through the xUtils HttpUtils client, forwards their progress to a
 * CallBackHttp, and caches each successful response body in the private "config"
 * SharedPreferences, keyed by the url string the caller passed in. Every request method builds a
 * new HttpUtils and stores its handler in hand, so XutilsClose can cancel only the most recent
 * request. On success the callback order is handleData, then the cache write, then onStop; on
 * failure only onStop is called on the callback. getData reads a cached body back with the same
 * key.
 */
package com.prirevio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import com.prirevio.constant.URLConstant;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 封装xutils请求http工具类
 * 
 */
public class XUtilsGetData {

    private HttpUtils http;
    private CallBackHttp callbackhttp;
    /**
     * Overwritten by every request call, so earlier in-flight requests can no longer be cancelled
     * through this object.
     */
    private HttpHandler<String> hand;
    /**
     * Holds the body of the last successful response from any of the three request methods.
     */
    private String data = null;
    /**
     * Opened lazily by saveData or getData on first use and reused afterwards, so only the first
     * Context passed decides which preferences are used.
     */
    private SharedPreferences sp;
    private String CONFIG = "config";

    /**
     * 请求http方法xUtilsHttp
     * 
     * @param url
     *            请求接口路径
     * @param callbackhttp
     *            请求回调接口
     */
    public void xUtilsHttp(final Context context, final String url,
        final CallBackHttp callbackhttp, boolean isprogressdialog) {
        http = new HttpUtils();
        this.callbackhttp = callbackhttp;
        // GET to URLConstant.server plus url; the relative url, not the full address, becomes the
        // cache key in saveData.
        hand = http.send(HttpRequest.HttpMethod.GET, getAbsoluteUrl(url),
            new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    callbackhttp.onStart();
                    super.onStart();
                }

                @Override
                public void onLoading(long total, long current,
                    boolean isUploading) {

                    super.onLoading(total, current, isUploading);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.e("onSuccess  responseInfo", "" + responseInfo);
                    Log.e("onSuccessurl", "" + url);
                    data = responseInfo.result;
                    Log.e("onSuccess  data", "" + data);
                    // handleData runs before the cache write, so calling getData inside it still
                    // returns the previous body for this url.
                    callbackhttp.handleData(data);
                    saveData(context, url, data);
                    callbackhttp.onStop();

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // No body is delivered on failure; onStop still lets the caller close any
                    // progress UI opened in onStart.
                    callbackhttp.onStop();
                }
            });
    }

    /**
     * 请求http方法xUtilsHttp带token
     * 
     * @param url
     *            请求接口路径
     * @param callbackhttp
     *            请求回调接口
     */
    public void xUtilsHttpToken(final Context context, final String url,
        final CallBackHttp callbackhttp, boolean isprogressdialog) {
        http = new HttpUtils();
        this.callbackhttp = callbackhttp;
        // Same flow as xUtilsHttp, but as a POST to URLConstant.servers plus url, with the url and
        // exception logged on failure.
        hand = http.send(HttpRequest.HttpMethod.POST, getAbsoluteUrls(url),
            new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    callbackhttp.onStart();
                    super.onStart();
                }

                @Override
                public void onLoading(long total, long current,
                    boolean isUploading) {

                    super.onLoading(total, current, isUploading);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.e("onSuccess  responseInfo", "" + responseInfo);
                    Log.e("onSuccessurl", "" + url);
                    data = responseInfo.result;
                    Log.e("onSuccess  data", "" + data);
                    callbackhttp.handleData(data);
                    saveData(context, url, data);
                    callbackhttp.onStop();

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Log.e("onFailure", "" + url);
                    Log.e("HttpException", e + s);
                    callbackhttp.onStop();
                }
            });
    }

    public void xUtilsHttps(final Context context, final String url,
        RequestParams params, final CallBackHttp callbackhttp,
        boolean isprogressdialog) {
        http = new HttpUtils();
        this.callbackhttp = callbackhttp;
        // Posts params to url exactly as given, with no base prefix, and caches the response under
        // that full url.
        hand = http.send(HttpRequest.HttpMethod.POST, url, params,
            new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    callbackhttp.onStart();
                    super.onStart();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.e("onSuccess  responseInfo", "" + responseInfo);
                    Log.e("onSuccessurl", "" + url);
                    data = responseInfo.result;
                    Log.e("onSuccess  data", "" + data);
                    callbackhttp.handleData(data);
                    saveData(context, url, data);
                    callbackhttp.onStop();

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    callbackhttp.onStop();
                }
            });
    }

    private String getAbsoluteUrl(String relativeUrl) {
        // String.concat joins the two strings as they are, with no separator added between them.
        return URLConstant.server.concat(relativeUrl);
    }

    private String getAbsoluteUrls(String relativeUrl) {
        return URLConstant.servers.concat(relativeUrl);
    }

    public void saveData(Context context, String key, String data) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        // commit writes synchronously, so the value is stored before the success handlers call
        // onStop.
        sp.edit().putString(key, data).commit();
    }

    public String getData(Context context, String key, String defValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        // Returns defValue when nothing has been cached under key.
        return sp.getString(key, defValue);
    }

    /**
     * onStart fires when a request begins, handleData only on success with the raw body, and
     * onStop after either success or failure.
     */
    public interface CallBackHttp {

        void handleData(String data);

        void onStart();

        void onStop();

    }

    public interface CallBackImage {

        void handleData(Bitmap bitmap);

    }

    /**
     * Cancels only the request started last; does nothing if no request has been made yet.
     */
    public void XutilsClose() {
        if (hand != null) {
            hand.cancel();
        }
    }
}
