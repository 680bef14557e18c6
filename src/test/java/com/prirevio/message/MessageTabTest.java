/*
 * Checks how the messages tab follows login state with its login prompt, its message_confirm panel
 * and its chat list. Logged out, both panels show, the login button opens LoginActivity and the
 * title share button opens MessageListActivity. After login, posts of LoginEvent on the default
 * EventBus switch the panels. A chat begun from a designer screen shows in the tab's list once the
 * tab is paused and resumed. Each test keeps the ActivityController so it can drive those
 * lifecycle steps and destroy the tab at its end.
 */
package com.prirevio.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirevio.R;
import com.prirevio.ServerTest;
import com.prirevio.event.LoginEvent;
import com.prirevio.view.activity.DesignerDetailActivity;
import com.prirevio.view.activity.LoginActivity;
import com.prirevio.view.activity.MessageListActivity;
import com.prirevio.view.activity.TabMessageActivity;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MessageTabTest extends ServerTest {

    @Test
    public void loggedOutPromptOpensLoginAndTitleButtonOpensMessageList() {
        ActivityController<TabMessageActivity> c = Robolectric.buildActivity(TabMessageActivity.class).setup();
        TabMessageActivity tab = c.get();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.message_login_lay).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.message_confirm).getVisibility());
        tab.findViewById(R.id.message_login_btn).performClick();
        // getNextStartedActivity takes the intent off the queue, so the check that follows sees
        // only what title_share started.
        assertEquals(LoginActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.title_share).performClick();
        assertEquals(MessageListActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        c.destroy();
    }

    @Test
    public void afterLoginPanelsAndListFollowDesignerChats() throws Exception {
        ActivityController<TabMessageActivity> c = Robolectric.buildActivity(TabMessageActivity.class).setup();
        TabMessageActivity tab = c.get();
        // Logging in alone does not redraw the tab; the LoginEvent(0) post is what the tab reacts
        // to, hiding the prompt while message_confirm stays.
        loginAs(OWNER_PHONE);
        EventBus.getDefault().post(new LoginEvent(0));
        assertEquals(View.GONE, tab.findViewById(R.id.message_login_lay).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.message_confirm).getVisibility());

        // a chat started from the designer screen becomes a conversation of the IM client
        DesignerDetailActivity designer = Robolectric.buildActivity(DesignerDetailActivity.class,
            new Intent().putExtra("designerNo", "101")).setup().get();
        // Waits until designer 101's name has come from the server before pressing send.
        waitUntil(() -> designer.findViewById(R.id.designer_d_name) != null
            && "林晓".equals(((TextView) designer.findViewById(R.id.designer_d_name)).getText().toString()));
        designer.findViewById(R.id.designer_d_sendBtn).performClick();

        EventBus.getDefault().post(new LoginEvent(1)); // a logout event leaves the panels alone
        // After the LoginEvent(1) post, message_confirm is still shown.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.message_confirm).getVisibility());
        // Unlike the first LoginEvent(0), which came before any chat existed, this one, posted
        // after the chat was started, hides message_confirm too.
        EventBus.getDefault().post(new LoginEvent(0));
        assertEquals(View.GONE, tab.findViewById(R.id.message_login_lay).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.message_confirm).getVisibility());

        c.pause().resume(); // back on the tab, the fragment lists the chat
        // The chat list is the first child of the fragment_right container, as on the tab's first
        // screen.
        ListView list = (ListView) ((android.view.ViewGroup) tab.findViewById(R.id.fragment_right)).getChildAt(0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("林晓", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        c.destroy();
    }
}
