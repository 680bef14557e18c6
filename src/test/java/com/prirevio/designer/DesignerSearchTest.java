package com.prirevio.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prirevio.R;
import com.prirevio.ServerTest;
import com.prirevio.view.activity.DesignerDetailActivity;
import com.prirevio.view.activity.DesignerSearchActivity;
import com.prirevio.view.activity.TabDesignerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DesignerSearchTest extends ServerTest {

    @Test
    public void searchFollowsTypingOpensResultAndCancels() {
        TabDesignerActivity tab = Robolectric.buildActivity(TabDesignerActivity.class).setup().get();
        tab.findViewById(R.id.designer_search).performClick();
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(DesignerSearchActivity.class.getName(), open.getComponent().getClassName());

        DesignerSearchActivity search = Robolectric.buildActivity(DesignerSearchActivity.class, open).setup().get();
        EditText edit = (EditText) search.findViewById(R.id.designer_edit);
        ListView list = (ListView) search.findViewById(R.id.designer_search_listView);
        View none = search.findViewById(R.id.none_designer_lay);

        edit.append("静");
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("何静怡", name(list));

        edit.append("x");  // no designer is called 静x
        waitUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());

        edit.setText("陈");
        waitUntil(() -> none.getVisibility() == View.GONE && list.getAdapter().getCount() == 1);
        assertEquals("陈思远", name(list));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(DesignerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("designerNo"));

        search.findViewById(R.id.search_cancel).performClick();
        assertTrue(search.isFinishing());
    }

    private static String name(ListView list) {
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.designer_s_name)).getText().toString();
    }
}
