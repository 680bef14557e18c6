/*
 * Static helpers that show a short toast with a custom layout, taking text or a string resource
 * and defaulting to the application context. Each call inflates a new view and builds a new Toast.
 */
package com.prirevio.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prirevio.PrireVioApplication;
import com.prirevio.R;
import com.prirevio.utils.AppUtils;

public class BaseToast {


    public static void showShort(int id) {
        showShort(PrireVioApplication.getContext(), id);
    }

    public static void showShort(String text) {
        showShort(PrireVioApplication.getContext(), text);
    }

    public static void showShort(Context context, int id) {
        showShort(context, AppUtils.getString(id));
    }

    public static void showShort(Context context, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.base_toast, null);
        Toast toast = new Toast(context);
        // Pinned to the top and pushed down a quarter of the screen height; on a 1920-pixel-tall
        // display that is 480 pixels.
        toast.setGravity(Gravity.TOP, 0, context.getResources().getDisplayMetrics().heightPixels / 4);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        TextView title = (TextView) view.findViewById(R.id.base_toast_text);
        title.setText(text);
        toast.show();
    }

}
