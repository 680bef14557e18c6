package com.prirevio.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's dates, which come as "yyyy-MM-dd HH:mm:ss". Text in another form is
 * returned unchanged, and null as "".
 */
public class TimeUtils {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 月-日, e.g. "03-08".
     */
    public static String getMdDate(String date) {
        return format(date, "MM-dd");
    }

    /**
     * 时:分, e.g. "14:05".
     */
    public static String getHMDate(String date) {
        return format(date, "HH:mm");
    }

    private static String format(String date, String pattern) {
        if (date == null) {
            return "";
        }
        try {
            Date d = new SimpleDateFormat(SERVER_FORMAT, Locale.CHINA).parse(date);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
        } catch (ParseException e) {
            return date;
        }
    }
}
