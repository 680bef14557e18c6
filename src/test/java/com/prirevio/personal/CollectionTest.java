/*
 * Checks the collection screen against the logged-in owner's collections: examples in a grid, and
 * articles and designers in one shared list that the tabs switch between. Tapping an item must
 * start the matching detail screen with that item's number. A second test checks that a logged-out
 * visitor is told to log in and sent to the login screen while the collection screen finishes.
 */
package com.prirevio.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirevio.R;
import com.prirevio.ServerTest;
import com.prirevio.constant.URLConstant;
import com.prirevio.http.response.entity.User;
import com.prirevio.view.activity.ArticleDetailActivity;
import com.prirevio.view.activity.CollectionActivity;
import com.prirevio.view.activity.DesignerDetailActivity;
import com.prirevio.view.activity.ExampleDetailActivity;
import com.prirevio.view.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CollectionTest extends ServerTest {

    /**
     * Reads a TextView's text from an adapter row.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void threeTabsListWhatTheUserCollectedAndOpenTheDetails() throws Exception {
        User owner = loginAs(OWNER_PHONE); // seeded with set 3001, article 5001 and designer 101
        // Collecting 3009 through the API before the screen opens gives the grid two examples, and
        // the test expects 3009 to come first.
        ask(String.format(URLConstant.exampleCollect, "3009", owner.getToken())); // collected from another screen
        CollectionActivity collect = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        GridView grid = collect.findViewById(R.id.collect_listView);
        ListView list = collect.findViewById(R.id.list_view);

        waitUntil(() -> grid.getAdapter().getCount() == 2);
        // Builds a fresh view for position 0 straight from the adapter, not the view on screen.
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("香榭丽舍", text(first, R.id.picture_name));
        // performItemClick calls the grid's item listener, whose started intent is read right
        // away.
        grid.performItemClick(first, 0, 0);
        Intent example = shadowOf(collect).getNextStartedActivity();
        assertEquals(ExampleDetailActivity.class.getName(), example.getComponent().getClassName());
        assertEquals("3009", example.getStringExtra("no"));

        // The article tab shows the shared list and loads its data, so the count is awaited.
        collect.findViewById(R.id.article_txt).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        waitUntil(() -> list.getAdapter().getCount() == 1);
        View article = list.getAdapter().getView(0, null, list);
        assertEquals("小户型收纳的十个技巧", text(article, R.id.ca_content));
        article.performClick();
        Intent articleIntent = shadowOf(collect).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), articleIntent.getComponent().getClassName());
        assertEquals("5001", articleIntent.getStringExtra("articleNo"));

        collect.findViewById(R.id.designer_txt).performClick();
        // The article and designer tabs each hold one item, so the count alone cannot show the
        // switch happened; the item's class name confirms the designer data has arrived.
        waitUntil(() -> list.getAdapter().getCount() == 1 && list.getAdapter().getItem(0).getClass().getSimpleName().equals("CollectionDesigner"));
        View designer = list.getAdapter().getView(0, null, list);
        assertEquals("林晓", text(designer, R.id.cd_name));
        designer.performClick();
        Intent designerIntent = shadowOf(collect).getNextStartedActivity();
        assertEquals(DesignerDetailActivity.class.getName(), designerIntent.getComponent().getClassName());
        assertEquals("101", designerIntent.getStringExtra("designerNo"));

        // Going back to the examples tab shows the grid at once with both items, without waiting
        // for a reload.
        collect.findViewById(R.id.example_txt).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void loggedOutGoesToLogin() {
        CollectionActivity collect = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // With no saved login, the screen finishes itself, shows a toast and starts the login
        // screen.
        waitUntil(collect::isFinishing);
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(collect).getNextStartedActivity().getComponent().getClassName());
        assertTrue(collect.isFinishing());
    }
}
