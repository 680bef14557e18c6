package com.prirevio.http.wrapper;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prirevio.tools.ToolsHelper;

/**
 * Shows network images through Universal Image Loader with the default cache options.
 */
public class MImageLoader {

    private static final DisplayImageOptions OPTIONS = ToolsHelper.buildDefDisplayImageOptions();

    public static void displayImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, OPTIONS);
    }
}
