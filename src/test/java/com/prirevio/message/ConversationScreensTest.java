package com.prirevio.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.prirevio.R;
import com.prirevio.ServerTest;
import com.prirevio.http.response.entity.User;
import com.prirevio.view.activity.ConversationActivity;
import com.prirevio.view.activity.ConversationListActivity;
import com.prirevio.view.activity.DesignerDetailActivity;
import com.prirevio.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import io.rong.imkit.RongIM;

public class ConversationScreensTest extends ServerTest {

    private static final String LIST_URI = "rong://com.prirevio/conversationlist?title=%E6%B6%88%E6%81%AF";

    @Test
    public void designerChatOpensConversationWhoseBackCloses() {
        DesignerDetailActivity designer = Robolectric.buildActivity(DesignerDetailActivity.class,
            new Intent().putExtra("designerNo", "101")).setup().get();
        waitUntil(() -> "林晓".equals(((TextView) designer.findViewById(R.id.designer_d_name)).getText().toString()));
        designer.findViewById(R.id.designer_d_sendBtn).performClick();
        Intent chat = shadowOf(designer).getNextStartedActivity();
        // the IM replacement's uri resolves to the app's conversation screen
        assertEquals(ConversationActivity.class.getName(),
            chat.resolveActivity(designer.getPackageManager()).getClassName());
        assertEquals("101", chat.getData().getQueryParameter("targetId"));

        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertEquals("会话", ((TextView) screen.findViewById(R.id.title_content)).getText().toString());
        screen.findViewById(R.id.title_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pushUriReconnectsWithStoredUsersRongToken() throws Exception {
        User user = loginAs(OWNER_PHONE);
        assertNull(RongIM.getInstance().getRongIMClient());
        ConversationListActivity list = Robolectric.buildActivity(ConversationListActivity.class,
            new Intent(Intent.ACTION_VIEW, Uri.parse(LIST_URI + "&push=true"))).setup().get();
        waitUntil(() -> RongIM.getInstance().getRongIMClient() != null);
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
        assertNull(shadowOf(first).getNextStartedActivity());
        waitUntil(() -> RongIM.getInstance().getRongIMClient() != null);

        ConversationListActivity second = Robolectric.buildActivity(ConversationListActivity.class,
            new Intent(Intent.ACTION_VIEW, Uri.parse(LIST_URI))).setup().get();
        Intent next = shadowOf(second).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(second.isFinishing());
    }
}
