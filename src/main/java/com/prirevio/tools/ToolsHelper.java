package com.prirevio.tools;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ToolsHelper {

    /**
     * Default Universal Image Loader options: images are kept in the memory and disk caches and
     * decoded as RGB_565 to save memory.
     */
    public static DisplayImageOptions buildDefDisplayImageOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
