/*
 * Checks the article detail screen, built from an intent carrying the article's URL, number, title
 * and a not-collected flag. The web view loads the given URL, and collect sends a logged-out user
 * to login and collects once logged in. Share wraps a text send, and repeated collects add and
 * remove the article in the server's collection list.
 */
package com.prirevio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.prirevio.R;
import com.prirevio.constant.URLConstant;
import com.prirevio.view.activity.ArticleDetailActivity;
import com.prirevio.view.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ArticleDetailTest extends HomeTestBase {

    /**
     * isCollection "0" makes the screen start with the empty heart, which the second test asserts
     * before any click.
     */
    private static ArticleDetailActivity open() {
        return Robolectric.buildActivity(ArticleDetailActivity.class, new Intent()
                .putExtra("url", "http://localhost:8062/page/article/5003").putExtra("isCollection", "0")
                .putExtra("articleNo", "5003").putExtra("articleTitle", "title 5003")).setup().get();
    }

    @Test
    public void loadsTheArticleSharesItAndAsksForLoginToCollect() throws Exception {
        ArticleDetailActivity detail = open();
        assertEquals("http://localhost:8062/page/article/5003",
                shadowOf((WebView) detail.findViewById(R.id.article_webView)).getLastLoadedUrl());
        // A key other than back must not close the screen.
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(detail.isFinishing());

        View collect = detail.findViewById(R.id.title_collect);
        // Logged out, the click must start the login screen instead of collecting.
        collect.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        loginAs(OWNER_PHONE); // back from the login screen
        // The same activity instance is clicked after login, so the screen must read the login at
        // click time without being rebuilt.
        collect.performClick();
        waitUntil(() -> resOf(collect.getBackground()) == R.drawable.button_collect_sel);

        detail.findViewById(R.id.title_share).performClick();
        // Share starts a chooser whose wrapped EXTRA_INTENT is the actual send; its text is the
        // title, a newline, then the share URL ending in the article number.
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("title 5003\n" + URLConstant.shareUrl + "5003", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void collectTogglesOnTheServerAndTheIconFollows() throws Exception {
        String token = loginAs(OWNER_PHONE).getToken();
        ArticleDetailActivity detail = open();
        View collect = detail.findViewById(R.id.title_collect);
        assertEquals(R.drawable.button_collect_nor, resOf(collect.getBackground()));

        collect.performClick();
        waitUntil(() -> resOf(collect.getBackground()) == R.drawable.button_collect_sel);
        // The number is searched with its quotes so it matches a whole JSON string value, not part
        // of a longer number.
        assertTrue(ask(String.format(URLConstant.getCollectionArticle, 1, 10, token)).toString().contains("\"5003\""));
        collect.performClick();
        waitUntil(() -> resOf(collect.getBackground()) == R.drawable.button_collect_nor);
        assertFalse(ask(String.format(URLConstant.getCollectionArticle, 1, 10, token)).toString().contains("\"5003\""));
    }
}
