/*
 * Static helpers that ask system services about connectivity and the soft keyboard; each returns
 * quietly when the service is unavailable.
 */
package com.prirevio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class CommonUtil {

    /**
     * 网络是否可用: true while there is a connected active network.
     */
    public static boolean isNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service, the network counts as unavailable.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, for example in flight mode.
        return info != null && info.isConnected();
    }

    /**
     * 隐藏软键盘 that the window holding view has open.
     */
    public static void hideInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Only view's window token is used; flag 0 places no condition on hiding the keyboard.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
