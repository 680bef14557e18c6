/*
 * Tests MainActivity's handling of lost connectivity and of push broadcasts, plus the start and
 * stop callbacks of the JSON response handler. setNetwork fakes the active network through
 * Robolectric's ConnectivityManager shadow and is called before MainActivity is built when the
 * test needs a known state at startup. Broadcasts go through the application context, and settle()
 * is called before each check that depends on a broadcast or click having been handled.
 */
package com.prirevio.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.prirevio.R;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.prirevio.ServerTest;
import com.prirevio.constant.URLConstant;
import com.prirevio.http.JSONObjectRespHandler;
import com.prirevio.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

public class NetworkAndPushTest extends ServerTest {

    /**
     * true installs a connected Wi-Fi NetworkInfo as the active network; false sets it to null,
     * which is how the tests model having no network.
     */
    private static void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void noNetworkDialogOffersTheSettings() {
        // No network before the screen is built, so MainActivity shows its AlertDialog at startup.
        setNetwork(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's negative button is the one that opens the system settings screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void netReceiverWarnsWhenConnectivityIsLost() {
        // Connected at startup, so no dialog is shown.
        setNetwork(true);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        Context app = RuntimeEnvironment.getApplication();
        // While still connected, the connectivity broadcast must raise no toast; only after the
        // network is dropped does the second broadcast bring the warning.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertNull(ShadowToast.getLatestToast());
        setNetwork(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals("网络连接失败，请检查网络", toast());
        c.destroy();
    }

    @Test
    public void jsonHandlerStartsOncePerRequest() {
        // calls[0] counts onStart and calls[1] counts onStop; an array lets the anonymous handler
        // change them.
        int[] calls = new int[2];
        // Only the callback counts matter here, not what the version check answers.
        new AsyncHttpClient().get(URLConstant.server + String.format(URLConstant.checkVersion, "1000"), new JSONObjectRespHandler() {
            @Override
            public void onStart() {
                calls[0]++;
            }

            @Override
            public void onSuccess(JSONObject jObj) {
            }

            @Override
            public void onFailure(Throwable error) {
            }

            @Override
            public void onStop() {
                calls[1]++;
            }
        });
        // Once onStop has run the request is over, so onStart must by then have run exactly once.
        waitUntil(() -> calls[1] == 1);
        assertEquals(1, calls[0]);
    }

    @Test
    public void pushMessageReachesMainsReceiver() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Context app = RuntimeEnvironment.getApplication();
        // The first push has extras and the second has none.
        app.sendBroadcast(new Intent(MainActivity.MESSAGE_RECEIVED_ACTION)
            .putExtra(MainActivity.KEY_MESSAGE, "订单已确认").putExtra(MainActivity.KEY_EXTRAS, "{\"orderNo\":\"SO2001\"}"));
        app.sendBroadcast(new Intent(MainActivity.MESSAGE_RECEIVED_ACTION).putExtra(MainActivity.KEY_MESSAGE, "新案例"));
        settle();
        c.destroy();
        // Sent after destroy; it must not show up in the log.
        app.sendBroadcast(new Intent(MainActivity.MESSAGE_RECEIVED_ACTION).putExtra(MainActivity.KEY_MESSAGE, "after"));
        settle();
        // Log lines of tag "msg" joined with "|": a push with extras logs a message line and an
        // extras line, one without logs only its message line, and nothing is logged for "after".
        assertEquals("message : 订单已确认\nextras : {\"orderNo\":\"SO2001\"}\n|message : 新案例\n",
            ShadowLog.getLogsForTag("msg").stream().map(l -> l.msg).collect(Collectors.joining("|")));
    }
}
