/*
 * Lazily created singleton that reports whether the installed version code is higher than the one
 * stored under version in config, and stores the new code when it is.
 */
package com.prirevio.utils;

import android.content.pm.PackageInfo;

public class DataUpdateUtils {
    private static DataUpdateUtils instance;

    private int mOldVer;
    private int mCurVer;

    public static DataUpdateUtils getInstance() {
        syncInit();
        return instance;
    }

    private static synchronized void syncInit() {
        if (instance == null) instance = new DataUpdateUtils();
    }

    public boolean needUpdate() {
        boolean result = false;
        PackageInfo info = AppUtils.getPackageInfo();
        if (info != null) {
            mOldVer = AppUtils.getSharedPreferences().getInt("version", 0);
            mCurVer = info.versionCode;
            // Example: stored 3 and installed 4 returns true and stores 4, so the next call
            // returns false; a missing key reads as 0.
            if (mCurVer > mOldVer) {
                AppUtils.getSharedPreferences().edit().putInt("version", mCurVer).apply();
                result = true;
            }
        }
        return result;
    }
}
