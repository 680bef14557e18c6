package com.prirevio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.prirevio.R;
import com.prirevio.utils.CommonUtil;
import com.prirevio.view.widget.BaseToast;

/**
 * Watches connectivity changes while registered (MainActivity registers it for its lifetime) and
 * tells the user when the network is lost.
 */
public class NetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                && !CommonUtil.isNetWork(context)) {
            BaseToast.showShort(context, R.string.err_net);
        }
    }
}
