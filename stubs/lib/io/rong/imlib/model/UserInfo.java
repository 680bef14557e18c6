// Stand-in for RongCloud IM 2.x (not served by any package registry): a user as the app's
// UserInfoProvider describes it.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    private final String name;

    /** Only the name is kept: conversation rows show it when a chat has no title. */
    public UserInfo(String userId, String name, Uri portraitUri) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
