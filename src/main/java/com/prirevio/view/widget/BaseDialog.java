package com.prirevio.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Window;

/**
 * Base of the app's dialogs. They draw their own title inside their layout, so the window has no
 * title bar. Colour and string lookups go through the context and work before the first show.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public int getColor(int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    public String getString(int stringId) {
        return getContext().getResources().getString(stringId);
    }
}
