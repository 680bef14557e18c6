// Stand-in for Umeng share (not served by any package registry): the share targets the app
// offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
