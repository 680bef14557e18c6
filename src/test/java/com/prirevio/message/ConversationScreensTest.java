/*
 * Drives the chat flow across screens: a logged-in owner opens designer 103's detail screen,
 * starts a chat, sends messages on the conversation screen, and then the messages tab and a
 * push-opened conversation list must both show that one kept chat with the same messages. Two more
 * tests cover how the conversation list screen treats its launch uri. With the push flag, it
 * connects the IM client and logs success with the stored user's token. Without it, a first launch
 * starts nothing, while a launch after the client has connected hands off to MainActivity and
 * finishes. The send and messages helpers reach the conversation screen's views by child position,
 * so they depend on that layout order.
 */
package com.prirevio.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prirevio.R;
import com.prirevio.ServerTest;
import com.prirevio.http.response.entity.User;
import com.prirevio.view.activity.ConversationActivity;
import com.prirevio.view.activity.ConversationListActivity;
import com.prirevio.view.activity.DesignerDetailActivity;
import com.prirevio.view.activity.MainActivity;
import com.prirevio.view.activity.TabMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.RongIM;

public class ConversationScreensTest extends ServerTest {

    /**
     * Already carries a query string, so the tests add the push flag with "&" rather than "?".
     */
    private static final String LIST_URI = "rong://com.prirevio/conversationlist?title=%E6%B6%88%E6%81%AF";

    @Test
    public void designerChatKeepsSentMessagesThatTheListsReopen() throws Exception {
        // Log in first: the chat is started from the designer screen by the logged-in owner.
        loginAs(OWNER_PHONE);
        DesignerDetailActivity designer = Robolectric.buildActivity(DesignerDetailActivity.class,
            new Intent().putExtra("designerNo", "103")).setup().get();
        // The designer's name arrives from the server after setup, so the send button is pressed
        // only once designer 103 has loaded.
        waitUntil(() -> "周雅婷".equals(((TextView) designer.findViewById(R.id.designer_d_name)).getText().toString()));
        designer.findViewById(R.id.designer_d_sendBtn).performClick();
        // The click only records the started intent; the conversation screen is then built from
        // that intent by hand.
        Intent chat = shadowOf(designer).getNextStartedActivity();
        // the IM replacement's uri resolves to the app's conversation screen
        assertEquals(ConversationActivity.class.getName(),
            chat.resolveActivity(designer.getPackageManager()).getClassName());
        // The chat's target id is the designer number the detail screen was opened with.
        assertEquals("103", chat.getData().getQueryParameter("targetId"));

        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertEquals("会话", ((TextView) screen.findViewById(R.id.title_content)).getText().toString());
        send(screen, "您好");
        send(screen, "想约周六上门量房");
        // An empty text must add no message: the expected list holds just the two earlier texts.
        send(screen, "");
        List<String> sent = Arrays.asList("您好", "想约周六上门量房");
        assertEquals(sent, messages(screen));
        screen.findViewById(R.id.title_back).performClick();
        assertTrue(screen.isFinishing());

        // the messages tab lists the chat, and opening it there shows the two messages
        TabMessageActivity tab = Robolectric.buildActivity(TabMessageActivity.class).setup().get();
        // The tab's chat list is the first child of the fragment_right container.
        ListView chats = (ListView) ((ViewGroup) tab.findViewById(R.id.fragment_right)).getChildAt(0);
        // One row for the chat with designer 103, not one per sent message.
        assertEquals(1, chats.getAdapter().getCount());
        assertEquals("周雅婷", ((TextView) chats.getAdapter().getView(0, null, chats)).getText().toString());
        // Clicking row 0 starts a conversation intent, and a screen built from it must show the
        // same two messages.
        chats.performItemClick(chats.getAdapter().getView(0, null, chats), 0, 0);
        Intent again = shadowOf(tab).getNextStartedActivity();
        assertEquals(sent, messages(Robolectric.buildActivity(ConversationActivity.class, again).setup().get()));

        // an IM push opens the conversation list with the kept chats
        ConversationListActivity fromPush = Robolectric.buildActivity(ConversationListActivity.class,
            new Intent(Intent.ACTION_VIEW, Uri.parse(LIST_URI + "&push=true"))).setup().get();
        ListView kept = (ListView) fromPush.findViewById(R.id.conversationlist);
        assertEquals(1, kept.getAdapter().getCount());
        assertEquals("周雅婷", ((TextView) kept.getAdapter().getView(0, null, kept)).getText().toString());
    }

    /** Types the text into the conversation's field and taps its send button. */
    private static void send(ConversationActivity screen, String text) {
        // The conversation container holds the message list first and the input row second; in the
        // row, the text field comes first and the send button second.
        ViewGroup inputRow = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.conversation)).getChildAt(1);
        ((EditText) inputRow.getChildAt(0)).setText(text);
        inputRow.getChildAt(1).performClick();
    }

    private static List<String> messages(ConversationActivity screen) {
        // Reads each row's view from the adapter rather than the laid-out children, so every
        // message counts; each row view must be a TextView.
        ListView list = (ListView) ((ViewGroup) screen.findViewById(R.id.conversation)).getChildAt(0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return shown;
    }

    @Test
    public void pushUriReconnectsWithStoredUsersRongToken() throws Exception {
        User user = loginAs(OWNER_PHONE);
        // Nothing has connected the IM client yet, so the connection seen later can only come from
        // the list screen.
        assertNull(RongIM.getInstance().getRongIMClient());
        ConversationListActivity list = Robolectric.buildActivity(ConversationListActivity.class,
            new Intent(Intent.ACTION_VIEW, Uri.parse(LIST_URI + "&push=true"))).setup().get();
        waitUntil(() -> RongIM.getInstance().getRongIMClient() != null);
        // A log line under the screen's tag that ends with the logged-in user's Rong token shows
        // the connection used that stored token.
        assertTrue(ShadowLog.getLogsForTag("ConversationListActivity").stream()
            .anyMatch(l -> l.msg.equals("---onSuccess--" + user.getRongToken())));
        assertEquals("消息", ((TextView) list.findViewById(R.id.title_content)).getText().toString());
        assertTrue(!list.isFinishing());
    }

    @Test
    public void plainUriGoesToMainOnceConnectedElseReconnects() throws Exception {
        loginAs(OWNER_PHONE);
        ConversationListActivity first = Robolectric.buildActivity(ConversationListActivity.class,
            new Intent(Intent.ACTION_VIEW, Uri.parse(LIST_URI))).setup().get();
        // Checked right after setup: without the push flag and before any connection, the first
        // launch starts no screen.
        assertNull(shadowOf(first).getNextStartedActivity());
        waitUntil(() -> RongIM.getInstance().getRongIMClient() != null);

        ConversationListActivity second = Robolectric.buildActivity(ConversationListActivity.class,
            new Intent(Intent.ACTION_VIEW, Uri.parse(LIST_URI))).setup().get();
        // By now the client is connected, so the same plain uri leads straight to MainActivity and
        // the list screen finishes.
        Intent next = shadowOf(second).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(second.isFinishing());
    }
}
