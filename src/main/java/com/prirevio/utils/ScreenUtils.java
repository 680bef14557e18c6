package com.prirevio.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * 屏幕宽度, in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Pixels of dp on this screen (the adapters pass the height of their picture rows).
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
