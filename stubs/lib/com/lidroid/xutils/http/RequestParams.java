// Stand-in for xUtils 2 (not served by any package registry): parameters that HttpUtils sends
// in the query string of the request.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<String[]> queryParams = new ArrayList<>();

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[]{name, value});
    }

    /**
     * The parameters as an encoded query ("a=1&b=2"), empty when there are none.
     */
    public String getQueryString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] param : queryParams) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(param[0], "UTF-8")).append('=');
                if (param[1] != null) {
                    sb.append(URLEncoder.encode(param[1], "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
