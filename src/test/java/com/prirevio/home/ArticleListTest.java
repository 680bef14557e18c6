package com.prirevio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.prirevio.R;
import com.prirevio.constant.URLConstant;
import com.prirevio.http.response.entity.ArticleEntity;
import com.prirevio.view.SingleLayoutListView;
import com.prirevio.view.activity.ArticleDetailActivity;
import com.prirevio.view.activity.TabHomeActivity;

import org.junit.Test;

import stubserver.StubServer;

public class ArticleListTest extends HomeTestBase {

    @Test
    public void listsTogglesHeartRefreshesLoadsMoreAndOpensAnArticle() throws Exception {
        String token = loginAs(OWNER_PHONE).getToken();
        TabHomeActivity home = startHome();
        home.findViewById(R.id.txt2).performClick();
        SingleLayoutListView list = (SingleLayoutListView) home.findViewById(R.id.article_listView);
        waitUntil(() -> rows(list, e -> e).size() == 10 && list.getChildCount() > 2);

        // the owner's collected 5001 shows a full heart; a tap uncollects it, an empty heart takes a collect
        View heart1 = list.getChildAt(0).findViewById(R.id.heart_count);
        View heart2 = list.getChildAt(1).findViewById(R.id.heart_count);
        assertEquals(R.drawable.button_collect_sel, resOf(heart1.getBackground()));
        heart1.performClick();
        waitUntil(() -> resOf(heart1.getBackground()) == R.drawable.button_collect_nor);
        heart2.performClick();
        waitUntil(() -> resOf(heart2.getBackground()) == R.drawable.button_collect_sel);
        // scrolled away and back, its row still shows the collect and the count it made
        View again = list.getAdapter().getView(1, null, list);
        assertEquals(R.drawable.button_collect_sel, resOf(again.findViewById(R.id.heart_count).getBackground()));
        assertEquals("97", ((TextView) again.findViewById(R.id.article_count)).getText().toString());
        String mine = ask(String.format(URLConstant.getCollectionArticle, 1, 10, token)).toString();
        assertFalse(mine.contains("\"5001\""));
        assertTrue(mine.contains("\"5002\""));

        // a pull from the top reloads page 1 with the server's counts; the footer appends the last three
        Object first = list.getItemAtPosition(0);
        pullToRefresh(list);
        waitUntil(() -> list.getItemAtPosition(0) != first && "127".equals(((ArticleEntity) list.getItemAtPosition(0)).getCollection()));
        list.findViewById(R.id.view_load_more).performClick();
        waitUntil(() -> rows(list, e -> e).size() == 13);

        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5002", detail.getStringExtra("articleNo"));
        assertEquals("1", detail.getStringExtra("isCollection"));
        assertEquals("http://localhost:8062/page/article/5002", detail.getStringExtra("url"));
    }

    @Test
    public void failedEmptyAndOfflineLoadsStopTheirIndicatorAndKeepTheRows() throws Exception {
        TabHomeActivity home = startHome();
        home.findViewById(R.id.txt2).performClick();
        SingleLayoutListView list = (SingleLayoutListView) home.findViewById(R.id.article_listView);
        waitUntil(() -> rows(list, e -> e).size() == 10);
        View footer = list.findViewById(R.id.view_load_more);
        TextView text = (TextView) list.findViewById(R.id.view_load_more_text);
        String idle = text.getText().toString();

        // a pull or a load-more that meets no server stops its indicator; the next load-more asks for the same page
        int top = list.getPaddingTop();
        server.stop();
        pullToRefresh(list);
        waitUntil(() -> list.getPaddingTop() == top);
        footer.performClick();
        waitUntil(() -> idle.equals(text.getText().toString()));
        server = StubServer.start(8062);
        footer.performClick();
        waitUntil(() -> rows(list, e -> e).size() == 13);

        // an empty page after the last one, then showing the page again, keeps every row
        footer.performClick();
        waitUntil(() -> idle.equals(text.getText().toString()));
        home.findViewById(R.id.txt1).performClick();
        home.findViewById(R.id.txt2).performClick();
        settle();
        assertEquals(13, rows(list, e -> e).size());

        // offline, a pull and a load-more each stop their indicator
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pullToRefresh(list);
        assertEquals(top, list.getPaddingTop());
        footer.performClick();
        assertEquals(idle, text.getText().toString());
    }
}
