package com.prirevio.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * Device and push details that the push setup logs and sends.
 */
public class ExampleUtil {

    private static final String KEY_APP_KEY = "JPUSH_APPKEY";

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * The device IMEI; imei when the system does not give it (no permission or no phone).
     */
    public static String getImei(Context context, String imei) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceImei = tm.getDeviceId();
            if (!isEmpty(deviceImei)) {
                return deviceImei;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * The push app key from the manifest meta-data JPUSH_APPKEY; null when it is missing.
     */
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                String appKey = ai.metaData.getString(KEY_APP_KEY);
                if (!isEmpty(appKey)) {
                    return appKey;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The device's Android id; "" when there is none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The app's versionName; "" when it cannot be read.
     */
    public static String GetVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The push registration id; "" before the push client has one.
     */
    public static String getRegistrationId(Context context) {
        String id = JPushInterface.getRegistrationID(context);
        return TextUtils.isEmpty(id) ? "" : id;
    }
}
