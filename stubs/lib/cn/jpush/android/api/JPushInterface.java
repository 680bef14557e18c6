// Stand-in for JPush (not served by any package registry): there is no push service, so the
// device has no registration id; alias and tags are kept in memory and always accepted.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    /** Starts the app's push session with no alias and no tags. */
    public static void init(Context context) {
        alias = null;
        tags = Collections.emptySet();
    }

    /** Empty: without a push service the device is never registered. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /**
     * A null alias or null tags leave the current value unchanged. The callback is called on the
     * main thread with code 0.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags,
        final TagAliasCallback callback) {
        if (alias != null) {
            JPushInterface.alias = alias;
        }
        if (tags != null) {
            JPushInterface.tags = Collections.unmodifiableSet(new LinkedHashSet<>(tags));
        }
        final String curAlias = JPushInterface.alias;
        final Set<String> curTags = JPushInterface.tags;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, curAlias, curTags);
                }
            });
        }
    }
}
