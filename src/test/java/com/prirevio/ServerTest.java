package com.prirevio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirevio.constant.URLConstant;
import com.prirevio.http.response.entity.User;
import com.prirevio.utils.LoginUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts a fresh backend replacement for each test; the app reaches it over HTTP on localhost. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    public static final String OWNER_PHONE = "13800000000";

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(8062);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper (moving its clock on a little) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets requests that are under way finish and their callbacks run. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            waitUntil(() -> true);
        }
    }

    /** Text of the latest BaseToast, or null when none was shown. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.base_toast_text)).getText().toString();
    }

    /** A finger tap (the dialogs' buttons react to touches, not clicks). */
    public static void tap(View button) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Asks the server directly (as a second client would), returning its JSON answer. */
    public static JSONObject ask(String path) throws Exception {
        try (InputStream in = new URL(URLConstant.server + path).openStream()) {
            return JSON.parseObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
    }

    /** Signs a phone in with the server's code and stores the user the way LoginActivity does. */
    public User loginAs(String phone) throws Exception {
        ask(String.format(URLConstant.sendCode, phone));
        JSONObject answer = ask(String.format(URLConstant.login, phone, server.codeFor(phone), ""));
        User user = JSON.parseObject(answer.getString("data"), User.class);
        LoginUtils.saveUser(user, true);
        PrireVioApplication.setLogged(true);
        return user;
    }
}
