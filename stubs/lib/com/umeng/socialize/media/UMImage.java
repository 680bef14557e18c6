// Stand-in for Umeng share (not served by any package registry): an image, given by its url,
// that goes with a share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
