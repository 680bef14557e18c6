// Stand-in for Umeng share (not served by any package registry): shares title, text, link and
// image url through Android's ACTION_SEND chooser and reports back to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private String title;
    private String text;
    private String targetUrl;
    private UMImage media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Opens the system chooser; the listener hears onResult for the first offered platform once
     * the chooser is up, or onError when it cannot be started.
     */
    public void open() {
        StringBuilder body = new StringBuilder();
        for (String part : new String[]{text, targetUrl, media == null ? null : media.getUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                body.append(body.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        SHARE_MEDIA platform = displayList.length > 0 ? displayList[0] : null;
        try {
            activity.startActivity(Intent.createChooser(send, "分享到"));
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
