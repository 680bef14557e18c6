package com.prirevio.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prirevio.R;
import com.prirevio.constant.URLConstant;
import com.prirevio.http.response.entity.ExArEntity;
import com.prirevio.http.response.entity.User;
import com.prirevio.view.SingleLayoutListView;
import com.prirevio.view.activity.DesignerDetailActivity;
import com.prirevio.view.activity.ExHeaderWebViewActivity;
import com.prirevio.view.activity.TabHomeActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer;

public class CaseListTest extends HomeTestBase {

    @Test
    public void bannerOpensItsTargetAndListRefreshesAndLoadsMore() throws Exception {
        User owner = loginAs(OWNER_PHONE);
        TabHomeActivity home = startHome();
        SingleLayoutListView list = (SingleLayoutListView) home.findViewById(R.id.example_listView);
        waitUntil(() -> list.getHeaderViewsCount() == 1 && rows(list, e -> e).size() == 10);
        assertEquals(Arrays.asList("3001", "3002", "3003"), rows(list, ExArEntity::getNo).subList(0, 3));

        // the owner's collected 3001 shows a full heart: a tap uncollects it, and a tap on 3003's collects it
        View heart1 = list.getAdapter().getView(1, null, list).findViewById(R.id.example_collect);
        View heart3 = list.getAdapter().getView(3, null, list).findViewById(R.id.example_collect);
        assertEquals(R.drawable.button_collect_sel, resOf(heart1.getBackground()));
        heart1.performClick();
        waitUntil(() -> resOf(heart1.getBackground()) == R.drawable.button_collect_nor);
        heart3.performClick();
        waitUntil(() -> resOf(heart3.getBackground()) == R.drawable.button_collect_sel);
        // scrolled away and back, 3001's row still shows the uncollect and the count it made
        View again = list.getAdapter().getView(1, null, list);
        assertEquals(R.drawable.button_collect_nor, resOf(again.findViewById(R.id.example_collect).getBackground()));
        assertEquals("41", ((TextView) again.findViewById(R.id.example_count)).getText().toString());

        // the carousel holds one page per server banner and moves on by itself; each page opens its target
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.toutiao_lunbo_viewpager)).getChildAt(0);
        int shown = pager.getCurrentItem();
        waitUntil(() -> pager.getCurrentItem() == (shown + 1) % 3);
        // the middle page keeps both others beside it
        pager.setCurrentItem(1, false);
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            opened.add(next.getComponent().getClassName() + " " + (next.hasExtra("url") ? next.getStringExtra("url") : next.getStringExtra("designerNo")));
        }
        assertEquals(new HashSet<>(Arrays.asList(DesignerDetailActivity.class.getName() + " 101",
                ExHeaderWebViewActivity.class.getName() + " http://localhost:8062/page/article/5001",
                ExHeaderWebViewActivity.class.getName() + " http://localhost:8062/page/activity")), opened);

        // another client collects case 3002: a pull from the top shows its new count
        ask(String.format(URLConstant.exampleCollect, "3002", owner.getToken()));
        pullToRefresh(list);
        waitUntil(() -> "38".equals(((ExArEntity) list.getItemAtPosition(2)).getCollection()));

        // a load-more that meets no server is asked again: the footer appends page 2 (the last four cases)
        server.stop();
        list.findViewById(R.id.view_load_more).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        server = StubServer.start(8062);
        list.findViewById(R.id.view_load_more).performClick();
        waitUntil(() -> rows(list, e -> e).size() == 14);
        assertEquals("3014", rows(list, ExArEntity::getNo).get(13));

        // an empty page after the last one, then showing the page again, keeps every case
        list.findViewById(R.id.view_load_more).performClick();
        settle();
        home.findViewById(R.id.txt2).performClick();
        home.findViewById(R.id.txt1).performClick();
        settle();
        assertEquals(14, rows(list, e -> e).size());

        // a row opens its case
        list.performItemClick(null, 3, 3);
        assertEquals("3003", shadowOf(home).getNextStartedActivity().getStringExtra("no"));
    }

    /** A banner answer without data, as a failing backend gives, builds no header. */
    @Test
    public void bannerAnswerWithoutDataBuildsNoHeader() throws Exception {
        server.stop();
        AtomicBoolean asked = new AtomicBoolean();
        HttpServer failing = HttpServer.create(new InetSocketAddress(8062), 0);
        failing.createContext("/", ex -> {
            asked.compareAndSet(false, ex.getRequestURI().getPath().endsWith("getBanner"));
            byte[] body = "{\"code\":\"0\",\"message\":\"busy\"}".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        failing.start();
        try {
            TabHomeActivity home = startHome();
            waitUntil(asked::get);
            settle();
            assertEquals(0, ((ListView) home.findViewById(R.id.example_listView)).getHeaderViewsCount());
        } finally {
            failing.stop(0);
        }
    }
}
