/*
 * Tests the designer detail screen against the stub server: the profile, service projects and
 * picture sets it shows, the title bar that changes with scrolling, collecting, chat, sharing and
 * the project explanation dialog. Each test opens the screen through open, which waits for the
 * designer name as the sign that the asynchronous detail load has finished. Where an action
 * changes server state, the state is read back through direct requests. One test stops the server
 * so the detail never arrives, and a Parcel round trip separately checks that the detail entity
 * keeps its nested lists.
 */
package com.prirevio.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prirevio.R;
import com.prirevio.ServerTest;
import com.prirevio.constant.URLConstant;
import com.prirevio.http.response.entity.DesignerDetailEntity;
import com.prirevio.view.activity.AllPictureActivity;
import com.prirevio.view.activity.ConversationActivity;
import com.prirevio.view.activity.DesignerDetailActivity;
import com.prirevio.view.activity.ExampleDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import stubserver.StubServer;

public class DesignerDetailTest extends ServerTest {

    /**
     * Builds the screen for one designer number through create, start and resume.
     */
    private DesignerDetailActivity open(String designerNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignerDetailActivity.class).putExtra("designerNo", designerNo);
        ActivityController<DesignerDetailActivity> controller = Robolectric.buildActivity(DesignerDetailActivity.class, intent).setup();
        DesignerDetailActivity activity = controller.get();
        controller.windowFocusChanged(true);  // after the first layout, as on a device
        TextView name = (TextView) activity.findViewById(R.id.designer_d_name);
        waitUntil(() -> name.getText().length() > 0);
        return activity;
    }

    /**
     * Reads the text of a TextView found below root, so it works on the decor view or on any
     * sub-layout.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsDesignerProjectsSetsAndSwitchesTitleOnScroll() {
        DesignerDetailActivity a = open("101");
        assertEquals("林晓", text(a.getWindow().getDecorView(), R.id.designer_d_name));
        assertEquals("好的设计从生活出发", text(a.getWindow().getDecorView(), R.id.designer_d_signature));
        assertEquals("十年住宅设计经验，擅长简约与北欧风格，注重收纳与采光。", text(a.getWindow().getDecorView(), R.id.designer_d_introduce));
        assertEquals("5个", text(a.getWindow().getDecorView(), R.id.designer_d_project_num));
        assertEquals("4套", text(a.getWindow().getDecorView(), R.id.designer_d_picture_num));
        // the service projects, each with its icon (林晓 offers 1-5)
        ViewGroup projects = (ViewGroup) ((ViewGroup) a.findViewById(R.id.horizontal_list_view)).getChildAt(0);
        // The horizontal list wraps its item views in one child layout, so the items are counted
        // there.
        assertEquals(5, projects.getChildCount());
        View first = projects.getChildAt(0).findViewById(R.id.project_name);
        // The icon is identified by the resource its background drawable was created from.
        assertEquals(R.drawable.icon_items_1, shadowOf(first.getBackground()).getCreatedFromResId());

        // one set shown as a preview; it opens the set
        ListView sets = (ListView) a.findViewById(R.id.picture_list_view);
        // Only one of the four sets is listed as a preview, and clicking it passes that set's
        // number as "no".
        assertEquals(1, sets.getAdapter().getCount());
        sets.performItemClick(sets.getChildAt(0), 0, 0);
        Intent set = shadowOf(a).getNextStartedActivity();
        assertEquals(ExampleDetailActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("3001", set.getStringExtra("no"));

        // "all projects" lists every set
        a.findViewById(R.id.all_project).performClick();
        Intent all = shadowOf(a).getNextStartedActivity();
        assertEquals(AllPictureActivity.class.getName(), all.getComponent().getClassName());
        // The started intent is replayed to build the all-pictures screen, whose title and list
        // cover all four sets.
        AllPictureActivity allScreen = Robolectric.buildActivity(AllPictureActivity.class, all).setup().get();
        assertEquals("全部作品(4套)", text(allScreen.getWindow().getDecorView(), R.id.title_content));
        ListView allList = (ListView) allScreen.findViewById(R.id.project_listView);
        assertEquals(4, allList.getAdapter().getCount());
        assertEquals("3004", ((com.prirevio.http.response.entity.DesignerDetailEntity.PictureSetList)
                allList.getItemAtPosition(3)).getNo());

        // scrolled past the chat button, the title bar shows the designer and a chat button
        View title = a.findViewById(R.id.title_content);
        View person = a.findViewById(R.id.person_title_lay);
        View chat = a.findViewById(R.id.title_chat_button);
        // A scroll position 5 px past the top of the send-message row is enough to switch the
        // title bar to the designer's name and chat button.
        a.findViewById(R.id.designer_scrollView).scrollTo(0, a.findViewById(R.id.send_message_lay).getTop() + 5);
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.VISIBLE, person.getVisibility());
        assertEquals(View.VISIBLE, chat.getVisibility());
        assertEquals("林晓", text(person, R.id.person_title_name));
        a.findViewById(R.id.designer_scrollView).scrollTo(0, 0);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.GONE, person.getVisibility());
        assertEquals(View.GONE, chat.getVisibility());
    }

    @Test
    public void detailKeepsItsListsThroughAParcel() throws Exception {
        // The detail is fetched straight from the server so the round trip uses the real seeded
        // lists.
        JSONObject data = ask(String.format(URLConstant.getDesignerDetail, "101", "")).getJSONObject("data");
        DesignerDetailEntity sent = DesignerDetailEntity.CREATOR.createFromParcel(Parcel.obtain()); // an empty one
        sent.setEntity(data.getJSONArray("entity").toJavaList(DesignerDetailEntity.DesignerDetail.class));
        sent.setPictureSetList(data.getJSONArray("pictureSetList").toJavaList(DesignerDetailEntity.PictureSetList.class));
        Parcel p = Parcel.obtain();
        // writeParcelable records the class name ahead of the fields, which is why readParcelable
        // is given a class loader to recreate the object.
        p.writeParcelable(sent, 0);
        // Writing leaves the position at the end, so it is rewound to 0 before reading.
        p.setDataPosition(0);
        DesignerDetailEntity back = p.readParcelable(DesignerDetailEntity.class.getClassLoader());
        assertEquals("林晓", back.getEntity().get(0).getMemberName());
        // The nested service project list of the first entry must survive too, with all five
        // items.
        assertEquals(5, back.getEntity().get(0).getList().size());
        assertEquals("3004", back.getPictureSetList().get(3).getNo());
    }

    @Test
    public void collectTogglesOnServerAndIconFollows() throws Exception {
        String token = loginAs(OWNER_PHONE).getToken();
        DesignerDetailActivity a = open("101"); // the owner has collected 101
        View collect = a.findViewById(R.id.title_collect);
        // The background's source resource tells which icon is shown: sel when collected, nor when
        // not.
        assertEquals(R.drawable.button_collect_sel, shadowOf(collect.getBackground()).getCreatedFromResId());

        collect.performClick();
        // The toggle goes through an asynchronous request, so the icon change is awaited before
        // the server is asked.
        waitUntil(() -> shadowOf(collect.getBackground()).getCreatedFromResId() == R.drawable.button_collect_nor);
        assertFalse(collected(token).contains("101"));

        collect.performClick();
        waitUntil(() -> shadowOf(collect.getBackground()).getCreatedFromResId() == R.drawable.button_collect_sel);
        assertTrue(collected(token).contains("101"));
    }

    private static String collected(String token) throws Exception {
        // Returns the owner's collected designers as JSON text, so a check for a designer number
        // is a substring search.
        JSONArray list = ask("/getCollectionDesigner?pageNumber=1&pageSize=10&token=" + token).getJSONArray("list");
        return list.toJSONString();
    }

    @Test
    public void chatShareAndProjectExplanation() {
        DesignerDetailActivity a = open("101");

        a.findViewById(R.id.designer_d_sendBtn).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        // Resolved through the package manager, the chat intent must reach ConversationActivity;
        // its URI carries the target id and the title as query parameters.
        assertEquals(ConversationActivity.class.getName(),
                a.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        assertEquals("101", chat.getData().getQueryParameter("targetId"));
        assertEquals("林晓", chat.getData().getQueryParameter("title"));

        a.findViewById(R.id.title_share).performClick();
        // Sharing starts a chooser that wraps an ACTION_SEND intent whose text must contain the
        // designer's share link.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://localhost:8062/share/101"));
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());

        // Clicking the project remark row shows an AlertDialog with the explanation message
        // resource.
        a.findViewById(R.id.project_remark_lay).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(a.getString(R.string.ad_dialog_message), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void nothingSharedBeforeTheDetailAndChatNamesOnlyThisDesigner() throws Exception {
        // With the server stopped first, the detail request fails and no designer data is ever
        // loaded.
        server.stop();
        DesignerDetailActivity a = Robolectric.buildActivity(DesignerDetailActivity.class,
                new Intent().putExtra("designerNo", "101")).setup().get();
        // scrolled while the detail is not there, the title shows its chat button
        a.findViewById(R.id.designer_scrollView).scrollTo(0, 500);
        assertEquals(View.VISIBLE, a.findViewById(R.id.title_chat_button).getVisibility());
        // Neither the chat nor the share button starts an activity without the detail, as the null
        // next-started activity shows.
        a.findViewById(R.id.title_chat_button).performClick();
        a.findViewById(R.id.title_share).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        // The failed request ends with the latest dialog dismissed, which is awaited before the
        // server comes back.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // the IM library asks the provider for a chat partner's name: only 林晓 is known here
        server = StubServer.start(8062);
        a = open("101");
        // A null title leaves the partner's name to the IM library's user info lookup.
        RongIM.getInstance().startPrivateChat(a, "101", null);
        assertEquals("林晓", shadowOf(a).getNextStartedActivity().getData().getQueryParameter("title"));
        RongIM.getInstance().startPrivateChat(a, "102", null);
        // Another designer's number gets no title, since only the opened designer is known to that
        // lookup.
        assertNull(shadowOf(a).getNextStartedActivity().getData().getQueryParameter("title"));
    }
}
