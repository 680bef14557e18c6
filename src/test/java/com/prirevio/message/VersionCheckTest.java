/*
 * Exercises the update check that MainActivity starts, against the test server, whose
 * latestVersion and forceUpdate fields choose the answer. offered waits for the update
 * ChoiceDialog, and tap presses a dialog button by id through the inherited view tap. The tests
 * cover the download button opening a web screen at the download url, cancel finishing the screen
 * only for a forced update, the callback form of checkVersionOnline, its progress dialog closing
 * when the server is down, HttpDownload finishing after an earlier cancel, and silence when the
 * app is up to date.
 */
package com.prirevio.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prirevio.R;
import com.prirevio.ServerTest;
import com.prirevio.http.response.entity.Update;
import com.prirevio.http.wrapper.HttpDownload;
import com.prirevio.utils.VersionUpdateUtils;
import com.prirevio.view.activity.ExHeaderWebViewActivity;
import com.prirevio.view.activity.MainActivity;
import com.prirevio.view.widget.ChoiceDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VersionCheckTest extends ServerTest {

    private static ChoiceDialog offered() {
        // getLatestDialog returns whichever dialog was shown last, so both the type and the
        // showing state are checked before the cast.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ChoiceDialog && ShadowDialog.getLatestDialog().isShowing());
        return (ChoiceDialog) ShadowDialog.getLatestDialog();
    }

    /** A tap as the dialog's buttons take it: their touch listeners act on the finger's release. */
    private static void tap(Dialog dialog, int id) {
        tap(dialog.findViewById(id));
    }

    @Test
    public void updateIsOfferedAndDownloadOpensItsUrl() {
        // With latestVersion at 1001 the server offers an update; the download url checked below
        // is built from that number.
        server.latestVersion = 1001;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChoiceDialog dialog = offered();
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.choice_title)).getText().toString());
        // choice_right is download: the dialog closes and the web screen gets the apk url as its
        // "url" extra.
        tap(dialog, R.id.choice_right);
        assertFalse(dialog.isShowing());
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(ExHeaderWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost:8062/download/prirevio-1001.apk", web.getStringExtra("url"));
    }

    @Test
    public void cancelClosesTheScreenOnlyForAForcedUpdate() {
        server.latestVersion = 1001;
        ActivityController<MainActivity> optional = Robolectric.buildActivity(MainActivity.class).setup();
        // choice_left is cancel; with forceUpdate unset, the screen stays open.
        tap(offered(), R.id.choice_left);
        assertFalse(optional.get().isFinishing());
        optional.destroy();

        // Setting forceUpdate changes the server's answer, so the same cancel now finishes the
        // screen.
        server.forceUpdate = true;
        MainActivity forced = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(offered(), R.id.choice_left);
        assertTrue(forced.isFinishing());
    }

    @Test
    public void callbackGetsTheUpdateAndAFailedCheckClosesItsDialog() {
        server.latestVersion = 1001;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Update> got = new ArrayList<>();
        // With a callback, the parsed Update is handed over, here collected into got.
        VersionUpdateUtils.getInstance(main).checkVersionOnline(got::add);
        waitUntil(() -> !got.isEmpty());
        assertEquals("http://localhost:8062/download/prirevio-1001.apk", got.get(0).getDownloadUrl());

        server.stop(); // no answer comes
        // With the server stopped, the progress dialog shows at once and has to close by itself
        // once the request fails.
        VersionUpdateUtils.getInstance(main).checkVersionOnline(null);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitUntil(() -> !progress.isShowing());
    }

    @Test
    public void downloadAfterACancelCompletes() {
        HttpDownload download = new HttpDownload();
        // Cancelled before any download has begun; the test checks that a later download still
        // runs to its end.
        download.cancel();
        boolean[] done = new boolean[1];
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "new.apk");
        download.download("http://localhost:8062/download/prirevio-" + server.latestVersion + ".apk", apk.getPath(),
                new HttpDownload.HttpDownloadListener() {
                    @Override
                    public void complete() {
                        done[0] = true;
                    }
                });
        waitUntil(() -> done[0]);
        // complete() alone is not enough: the apk file must also hold data.
        assertTrue(apk.length() > 0);
    }

    @Test
    public void upToDateStaysQuiet() {
        // With the server's default fields, the check answers that the app is up to date.
        Robolectric.buildActivity(MainActivity.class).setup();
        // the answer ("已是最新版本", code 1) has been handled once its handler logged it
        waitUntil(() -> ShadowLog.getLogsForTag("jsonObject").stream().anyMatch(l -> l.msg.contains("已是最新版本")));
        // Lets any follow-up work run before checking that neither a dialog nor a toast appeared.
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
    }
}
