/*
 * Covers the settings screen: logging out behind a confirm dialog, renaming the user, the about,
 * web-page and share rows, and the customer-service call. Logout and rename are checked against
 * the app's login state, the personal tab built beforehand and the server's member data. The
 * remaining rows are checked through the intents they start. Dialog choices are pressed with tap,
 * and the rows with performClick.
 */
package com.prirevio.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prirevio.PrireVioApplication;
import com.prirevio.R;
import com.prirevio.ServerTest;
import com.prirevio.constant.URLConstant;
import com.prirevio.http.response.entity.User;
import com.prirevio.view.activity.AboutUsActivity;
import com.prirevio.view.activity.ExHeaderWebViewActivity;
import com.prirevio.view.activity.LoginActivity;
import com.prirevio.view.activity.SettingActivity;
import com.prirevio.view.activity.TabPersonalActivity;
import com.prirevio.view.activity.UpdatNameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends ServerTest {

    /** ChoiceDialog's buttons act on the touch itself (down, then up), not on a click. */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void logoutAsksThenLogsOutAndThePersonalTabTurnsBack() throws Exception {
        loginAs(OWNER_PHONE);
        // The personal tab is built before the logout so the test can watch it switch back to its
        // logged-out state.
        ActivityController<TabPersonalActivity> tabController = Robolectric.buildActivity(TabPersonalActivity.class).setup();
        TabPersonalActivity tab = tabController.get();
        TextView name = tab.findViewById(R.id.personal_name);
        assertEquals("王先生", name.getText().toString());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        setting.findViewById(R.id.logout_lay).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定退出?", text(ask, R.id.choice_message));
        // The left choice closes the dialog and keeps the user logged in.
        tap(ask.findViewById(R.id.choice_left));
        assertFalse(ask.isShowing());
        assertTrue(PrireVioApplication.isLogged());

        setting.findViewById(R.id.logout_lay).performClick();
        // The right choice logs out and finishes the settings screen. The tab, still open, shows
        // the logged-out name, hides the avatar and sends rows to login again.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.choice_right));
        assertTrue(setting.isFinishing());
        assertFalse(PrireVioApplication.isLogged());
        assertEquals("请登录", name.getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.person_img).getVisibility());
        tab.findViewById(R.id.personal_collect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        tabController.destroy();
    }

    @Test
    public void nameRowSavesTheNewNameOnTheServer() throws Exception {
        User user = loginAs(OWNER_PHONE);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_name).performClick();
        // The rename screen opens from the intent the settings screen started and is prefilled
        // with the current name.
        UpdatNameActivity update = Robolectric.buildActivity(UpdatNameActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        EditText field = update.findViewById(R.id.update_name);
        assertEquals("王先生", field.getText().toString());
        field.setText("王小明");
        update.findViewById(R.id.save_text).performClick();
        waitUntil(update::isFinishing);
        assertEquals("修改成功", toast());
        // The new name is confirmed by asking the server, not by reading the screen.
        assertEquals("王小明", ask(String.format(URLConstant.getInformation, user.getToken()))
                .getJSONObject("data").getJSONObject("member").getString("memberName"));
    }

    @Test
    public void aboutPagesShareAndPhoneRowsOpenTheirScreens() {
        // No login here: these rows open their screens for a logged-out user too.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_about).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        assertEquals("当前版本：1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());

        setting.findViewById(R.id.setting_apply).performClick();
        Intent apply = shadowOf(setting).getNextStartedActivity();
        assertEquals(ExHeaderWebViewActivity.class.getName(), apply.getComponent().getClassName());
        // Both web rows open ExHeaderWebViewActivity, and the page to load goes in its url extra.
        assertEquals(URLConstant.applyRegister, apply.getStringExtra("url"));
        setting.findViewById(R.id.setting_fuwu).performClick();
        assertEquals(URLConstant.service, shadowOf(setting).getNextStartedActivity().getStringExtra("url"));

        setting.findViewById(R.id.setting_share).performClick();
        Intent chooser = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps a send intent in a chooser, so the inner intent is read from EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://www.shopfront.example/app-h5/share.html", send.getStringExtra(Intent.EXTRA_TEXT));
        // The toast appears as soon as the chooser is started, and is read through ShadowToast
        // rather than toast.
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());

        setting.findViewById(R.id.setting_phone).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("拨打客服电话", text(ask, R.id.choice_title));
        // Choosing the right button in the customer-service dialog opens the dialer with the
        // service number.
        tap(ask.findViewById(R.id.choice_right));
        Intent dial = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400", dial.getDataString());
    }
}
