/*
 * Exercises the login screen and the registration it leads to. The tests cover input checks that
 * stop a request, the send-code countdown, and refusal of a wrong code. A right code must save the
 * user, post a LoginEvent on the EventBus and set push tags. Events collects what the app posts
 * while registered. The real codes come from server.codeFor, and the results are confirmed by
 * asking the server with the saved token.
 */
package com.prirevio.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.prirevio.PrireVioApplication;
import com.prirevio.R;
import com.prirevio.ServerTest;
import com.prirevio.constant.URLConstant;
import com.prirevio.event.LoginEvent;
import com.prirevio.event.PictureEvent;
import com.prirevio.http.response.entity.User;
import com.prirevio.utils.LoginUtils;
import com.prirevio.view.activity.ExHeaderWebViewActivity;
import com.prirevio.view.activity.LoginActivity;
import com.prirevio.view.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import de.greenrobot.event.EventBus;

public class LoginTest extends ServerTest {

    /** Records what the app posts on the EventBus. */
    public static class Events {
        /**
         * Events are kept in the order they arrive; the tests read index 0.
         */
        public final List<Object> got = new ArrayList<>();

        public void onEvent(LoginEvent e) {
            got.add(e);
        }

        public void onEvent(PictureEvent e) {
            got.add(e);
        }
    }

    /** Text of the latest BaseToast (a toast with its own layout). */
    @Test
    public void badPhoneEmptyCodeAndUntickedAgreementAreRefusedWithoutARequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.login_number);
        EditText code = login.findViewById(R.id.login_code);
        Button loginBtn = login.findViewById(R.id.login_btn);
        // The button only needs text in both fields to be enabled: an 11-digit number that fails
        // the format check still enables it and is refused on click.
        assertFalse(loginBtn.isEnabled());
        phone.setText("12345678901");
        code.setText("123456");
        assertTrue(loginBtn.isEnabled());
        loginBtn.performClick();
        assertEquals("请输入正确的手机号", toast());
        phone.setText("13912345678");
        code.setText("");
        assertFalse(loginBtn.isEnabled());
        login.findViewById(R.id.login_check_btn).performClick(); // unticks, and enables the button
        assertTrue(loginBtn.isEnabled());
        loginBtn.performClick();
        assertEquals("验证码不能为空", toast());
        code.setText("123456");
        loginBtn.performClick();
        assertEquals("请选中用户协议", toast());
        login.findViewById(R.id.login_check_btn).performClick();
        // A comma inside the number must be refused just like a bad prefix.
        phone.setText("1,345678901");
        loginBtn.performClick();
        assertEquals("请输入正确的手机号", toast());
        settle();
        assertNull(ShadowDialog.getLatestDialog()); // each request shows the progress dialog first
        assertFalse(login.isFinishing());
        phone.setText("19912345678"); // 16, 17 and 19 numbers are mobiles too
        login.findViewById(R.id.login_send_btn).performClick();
        // Sending a code to the valid number makes the server record one for it, which confirms
        // the number passed the check.
        waitUntil(() -> server.codeFor("19912345678") != null);
    }

    @Test
    public void sendCodeCountsDownAndOnlyTheRightCodeLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Events events = new Events();
        // Registered before the login so the LoginEvent is captured; unregistered after it, as the
        // bus is static and outlives this test.
        EventBus.getDefault().register(events);
        EditText code = login.findViewById(R.id.login_code);
        Button send = login.findViewById(R.id.login_send_btn);
        ((EditText) login.findViewById(R.id.login_number)).setText(OWNER_PHONE);
        send.performClick();
        // The send button becomes a countdown label that starts at 60 and steps to 59, disabled
        // meanwhile.
        waitUntil(() -> "60秒".equals(send.getText().toString()));
        assertFalse(send.isEnabled());
        assertEquals("验证码已发送", toast());
        waitUntil(() -> "59秒".equals(send.getText().toString()));

        code.setText("000000");
        login.findViewById(R.id.login_btn).performClick();
        waitUntil(() -> "验证码错误".equals(toast()));
        assertFalse(login.isFinishing());

        // server.codeFor gives the code the server issued for this phone, so only this attempt
        // succeeds.
        code.setText(server.codeFor(OWNER_PHONE));
        login.findViewById(R.id.login_btn).performClick();
        waitUntil(login::isFinishing);
        EventBus.getDefault().unregister(events);
        User user = LoginUtils.loadUser();
        assertEquals("201", user.getMemberId());
        assertTrue(PrireVioApplication.isLogged());
        // The saved token must work for an authenticated request, whose response code is 1.
        assertEquals("1", ask(String.format(URLConstant.getInformation, user.getToken())).getString("code"));
        // The first event posted during the login is a LoginEvent of type 0.
        assertEquals(0, ((LoginEvent) events.got.get(0)).getEventType());
        List<Set<String>> tags = new ArrayList<>();
        // The tags come back through the callback, so they are collected into a list and awaited.
        JPushInterface.setAliasAndTags(login, null, null, (c, alias, t) -> tags.add(t)); // reports the current tags
        waitUntil(() -> !tags.isEmpty());
        assertEquals(Collections.singleton("业主"), tags.get(0)); // the owner's memberType is "2"
    }

    @Test
    public void userSavedAsLoggedInLoadsBack() {
        // saveUser with true followed by loadUser must give back the same token.
        User user = new User();
        user.setToken("t201");
        LoginUtils.saveUser(user, true);
        assertEquals("t201", LoginUtils.loadUser().getToken());
    }

    @Test
    public void registerSignsANewPhoneUpAndTheTermsLinkOpensThePage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The terms link opens the web screen, which must load URLConstant.service.
        login.findViewById(R.id.service_login).performClick();
        Intent terms = shadowOf(login).getNextStartedActivity();
        ExHeaderWebViewActivity web = Robolectric.buildActivity(ExHeaderWebViewActivity.class, terms).setup().get();
        assertEquals(URLConstant.service, shadowOf((android.webkit.WebView) web.findViewById(R.id.ex_header_webView)).getLastLoadedUrl());

        login.findViewById(R.id.login_register_btn).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        String phone = "15800001234";
        ((EditText) register.findViewById(R.id.login_number)).setText(phone);
        Button send = register.findViewById(R.id.login_send_btn);
        send.performClick();
        // A disabled send button shows the code request went out, so server.codeFor has a code.
        waitUntil(() -> !send.isEnabled());
        ((EditText) register.findViewById(R.id.login_code)).setText(server.codeFor(phone));
        register.findViewById(R.id.login_btn).performClick();
        waitUntil(register::isFinishing);
        User user = LoginUtils.loadUser();
        // A new registration gets memberType 2, and its default member name ends with the phone's
        // last four digits, 1234 here.
        assertEquals("2", user.getMemberType());
        assertEquals("用户1234", ask(String.format(URLConstant.getInformation, user.getToken()))
                .getJSONObject("data").getJSONObject("member").getString("memberName"));
    }
}
