package com.prirevio.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.prirevio.R;
import com.prirevio.http.response.entity.ExArEntity;
import com.prirevio.http.response.entity.House;
import com.prirevio.view.SingleLayoutListView;
import com.prirevio.view.activity.TabHomeActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class CaseFilterTest extends HomeTestBase {

    @Test
    public void popupsReloadTheListWithThePickedCode() {
        TabHomeActivity home = startHome();
        SingleLayoutListView list = (SingleLayoutListView) home.findViewById(R.id.example_listView);
        waitUntil(() -> list.getHeaderViewsCount() == 1 && rows(list, e -> e).size() == 10);
        TextView styleTxt = (TextView) home.findViewById(R.id.style_txt);

        pick(home.findViewById(R.id.style_ray), 1); // 简约, 1001
        waitUntil(() -> rows(list, ExArEntity::getNo).equals(Arrays.asList("3001", "3003", "3006", "3012")));
        assertEquals("简约", styleTxt.getText().toString());

        pick(home.findViewById(R.id.house_style_ray), 2); // 两居室, 1032; the style filter no longer applies
        waitUntil(() -> rows(list, ExArEntity::getNo).equals(Arrays.asList("3001", "3005", "3010", "3014")));

        // an empty result shows none_lay; the next result with rows hides it again
        View none = home.findViewById(R.id.none_lay);
        pick(home.findViewById(R.id.style_ray), 5); // 田园: no case
        waitUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list, e -> e).size());

        pick(home.findViewById(R.id.house_ray), 9); // 儿童房, 1028: room pictures
        waitUntil(() -> rows(list, (House h) -> h.getPictureSetNo()).equals(Collections.singletonList("3002")));
        assertEquals(View.GONE, none.getVisibility());
        list.performItemClick(null, 1, 1);
        assertEquals("3002", shadowOf(home).getNextStartedActivity().getStringExtra("no"));

        pick(home.findViewById(R.id.style_ray), 5);
        waitUntil(() -> none.getVisibility() == View.VISIBLE);
        pick(home.findViewById(R.id.style_ray), 0); // 全部 clears it
        waitUntil(() -> rows(list, e -> e).size() == 10);
        assertEquals("风格", styleTxt.getText().toString());
        assertEquals(View.GONE, none.getVisibility());
    }
}
