// Stand-in for xUtils 2 (not served by any package registry): shows an image from a url, handing
// on to Universal Image Loader, which the application initialises.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BitmapUtils {

    public BitmapUtils(Context context) {
    }

    public void display(ImageView container, String uri) {
        ImageLoader.getInstance().displayImage(uri, container);
    }
}
