/*
 * Static helpers that reach string resources, string arrays, the private config preferences file
 * and this package's PackageInfo through the context returned by PrireVioApplication.getContext().
 */
package com.prirevio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.prirevio.PrireVioApplication;

public class AppUtils {
    public static String getString(int id) {
        return PrireVioApplication.getContext().getString(id);
    }

    public static SharedPreferences getSharedPreferences() {
        // Every caller gets the same config file, so keys such as version, logged and user are
        // stored side by side.
        return PrireVioApplication.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String[] getArray(int id) {
        return PrireVioApplication.getContext().getResources().getStringArray(id);
    }
    
    /**
     * 获取包信息
     *
     * @return 获取不到则返回null
     */
    public static PackageInfo getPackageInfo() {
        // Stays null when the package manager cannot find this package, so callers such as
        // needUpdate must check for null.
        PackageInfo info = null;
        try {
            info = PrireVioApplication.getContext().getPackageManager().getPackageInfo(
                    PrireVioApplication.getContext().getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }
    
}
