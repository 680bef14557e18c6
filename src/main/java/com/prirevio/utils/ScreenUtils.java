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
     * Height in pixels of a picture laid out dpHeight dp tall on this screen (the adapters pass
     * the height of their picture rows).
     */
    public static int getScreenHeight(Context context, float dpHeight) {
        return (int) (dpHeight * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
