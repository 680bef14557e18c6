package com.prirevio.designer;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.prirevio.R;
import com.prirevio.ServerTest;
import com.prirevio.view.SingleLayoutListView;
import com.prirevio.view.activity.TabDesignerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DesignerListTest extends ServerTest {

    @Test
    public void listsSeededDesignersFromServer() {
        TabDesignerActivity activity = Robolectric.buildActivity(TabDesignerActivity.class).setup().get();
        SingleLayoutListView list = (SingleLayoutListView) activity.findViewById(R.id.designer_listView);
        waitUntil(() -> list.getAdapter().getCount() >= 10 + list.getHeaderViewsCount());
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("林晓", ((TextView) row.findViewById(R.id.designer_name)).getText().toString());
    }
}
