// Stand-in for RongCloud IM 2.x (not served by any package registry): the IM kit's context,
// wrapping the application context given to RongIM.init (null before).
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {

    private static RongContext instance;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        instance = new RongContext(context.getApplicationContext());
    }

    public static RongContext getInstance() {
        return instance;
    }
}
