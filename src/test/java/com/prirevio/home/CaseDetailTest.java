/*
 * Checks the case detail screen for a picture set. Its text fields and picture list come from the
 * server, and the designer avatar, a picture row, collect and share each start the matching
 * screen. Once logged in, collect toggles the set in the server's collection. Each test opens the
 * screen through open, which waits for the picture list's adapter so the server's answer is bound
 * before anything is read.
 */
package com.prirevio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirevio.R;
import com.prirevio.constant.URLConstant;
import com.prirevio.view.activity.DesignerDetailActivity;
import com.prirevio.view.activity.ExampleDetailActivity;
import com.prirevio.view.activity.ImagePagerActivity;
import com.prirevio.view.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CaseDetailTest extends HomeTestBase {

    /**
     * Returns only once the picture list has an adapter, the sign that the set's data has been
     * bound; a field that may arrive later is still waited on by its test.
     */
    private static ExampleDetailActivity open(String no) {
        ExampleDetailActivity a = Robolectric.buildActivity(ExampleDetailActivity.class,
                new Intent().putExtra("no", no)).setup().get();
        ListView pictures = (ListView) a.findViewById(R.id.aed_listView);
        waitUntil(() -> pictures.getAdapter() != null);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSetAndOpensDesignerPictureLoginAndShare() throws Exception {
        ExampleDetailActivity detail = open("3002");
        assertEquals("翠湖天地", text(detail, R.id.aed_community));
        assertEquals("三居室", text(detail, R.id.aed_houseName));
        assertEquals("北欧", text(detail, R.id.aed_styleName));
        ListView pictures = (ListView) detail.findViewById(R.id.aed_listView);
        // The server's set has three pictures, each one row of the list.
        assertEquals(3, pictures.getAdapter().getCount());

        detail.findViewById(R.id.aed_circle_img).performClick();
        Intent designer = shadowOf(detail).getNextStartedActivity();
        assertEquals(DesignerDetailActivity.class.getName(), designer.getComponent().getClassName());
        assertEquals("101", designer.getStringExtra("designerNo"));

        // Position 1 opens the pager with that one picture's URL in the bundle, including the
        // width and height query the list asked for.
        pictures.performItemClick(null, 1, 1);
        Intent pager = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals("http://localhost:8062/img/set3002-1.png?w=960&h=640", pager.getBundleExtra("bundle").getString("imageUrls"));

        detail.findViewById(R.id.title_collect).performClick(); // logged out
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        detail.findViewById(R.id.title_share).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared link ends in the designer's number 101, the same one the avatar opened, not
        // the set's number 3002.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(URLConstant.shareUrl + "101"));

        loginAs(OWNER_PHONE); // back from the login screen
        View collect = detail.findViewById(R.id.title_collect);
        // The click reuses the same screen, so the new login must be read when the click happens.
        collect.performClick();
        waitUntil(() -> resOf(collect.getBackground()) == R.drawable.button_collect_sel);
    }

    @Test
    public void aTallCoverStillShowsTheSet() {
        ExampleDetailActivity detail = open("3011"); // cover 400x1000, scale 0.4
        // Reaching the community text shows the tall cover did not stop the set's details from
        // being bound.
        waitUntil(() -> "御园".equals(text(detail, R.id.aed_community)));
    }

    @Test
    public void collectTogglesOnTheServerAndTheIconFollows() throws Exception {
        String token = loginAs(OWNER_PHONE).getToken();
        ExampleDetailActivity detail = open("3002");
        View collect = detail.findViewById(R.id.title_collect);
        // The first icon is waited for rather than asserted, because the collected state may be
        // applied after the adapter appears.
        waitUntil(() -> resOf(collect.getBackground()) == R.drawable.button_collect_nor);

        collect.performClick();
        waitUntil(() -> resOf(collect.getBackground()) == R.drawable.button_collect_sel);
        // Case collections are read from the list array of a different endpoint than article
        // collections.
        assertTrue(ask(String.format(URLConstant.getCollection, 1, 10, token)).getJSONArray("list").toString().contains("\"3002\""));

        collect.performClick();
        waitUntil(() -> resOf(collect.getBackground()) == R.drawable.button_collect_nor);
        assertFalse(ask(String.format(URLConstant.getCollection, 1, 10, token)).getJSONArray("list").toString().contains("\"3002\""));
    }
}
