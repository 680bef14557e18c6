/*
 * Exercises the case list's filter popups on the home screen. Each pick replaces the list with the
 * server's rows for that one code, and an empty answer shows the empty view. The room popup
 * switches the rows to room pictures that still open their picture set, and a popup closed without
 * a pick leaves the list and its paging alone. A last test calls the shared HTTP helper twice in a
 * row and checks that each callback gets only its own answer.
 */
package com.prirevio.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.prirevio.R;
import com.prirevio.constant.URLConstant;
import com.prirevio.http.response.entity.ExArEntity;
import com.prirevio.http.response.entity.House;
import com.prirevio.utils.XUtilsGetData;
import com.prirevio.view.SingleLayoutListView;
import com.prirevio.view.activity.TabHomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CaseFilterTest extends HomeTestBase {

    @Test
    public void popupsReloadTheListWithThePickedCode() {
        TabHomeActivity home = startHome();
        SingleLayoutListView list = (SingleLayoutListView) home.findViewById(R.id.example_listView);
        // The list has one header, so data rows start at position 1; that is why the item clicks
        // below use positions 1 and 3.
        waitUntil(() -> list.getHeaderViewsCount() == 1 && rows(list, e -> e).size() == 10);
        TextView styleTxt = (TextView) home.findViewById(R.id.style_txt);

        pick(home.findViewById(R.id.style_ray), 1); // 简约, 1001
        waitUntil(() -> rows(list, ExArEntity::getNo).equals(Arrays.asList("3001", "3003", "3006", "3012")));
        assertEquals("简约", styleTxt.getText().toString());

        // The rows are those of the room-type pick alone, so a pick replaces the earlier style
        // pick rather than combining with it.
        pick(home.findViewById(R.id.house_style_ray), 2); // 两居室, 1032; the style filter no longer applies
        waitUntil(() -> rows(list, ExArEntity::getNo).equals(Arrays.asList("3001", "3005", "3010", "3014")));

        // an empty result shows none_lay; the next result with rows hides it again
        View none = home.findViewById(R.id.none_lay);
        pick(home.findViewById(R.id.style_ray), 5); // 田园: no case
        waitUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list, e -> e).size());

        pick(home.findViewById(R.id.house_ray), 9); // 儿童房, 1028: room pictures
        // Room picks fill the list with House rows, so rows maps them by picture set number
        // instead of case number.
        waitUntil(() -> rows(list, (House h) -> h.getPictureSetNo()).equals(Collections.singletonList("3002")));
        assertEquals(View.GONE, none.getVisibility());
        // A room row opens its picture set, so the started screen gets the set number as no.
        list.performItemClick(null, 1, 1);
        assertEquals("3002", shadowOf(home).getNextStartedActivity().getStringExtra("no"));
        // shown again after the article page, the page keeps the rooms
        home.findViewById(R.id.txt2).performClick();
        home.findViewById(R.id.txt1).performClick();
        // settle lets the page switches finish before the list is used again.
        settle();
        list.performItemClick(null, 1, 1);
        assertEquals("3002", shadowOf(home).getNextStartedActivity().getStringExtra("no"));

        pick(home.findViewById(R.id.style_ray), 5);
        waitUntil(() -> none.getVisibility() == View.VISIBLE);
        // Index 0 clears the filter: the full first page returns, the label falls back to its
        // default and the empty view hides.
        pick(home.findViewById(R.id.style_ray), 0); // 全部 clears it
        waitUntil(() -> rows(list, e -> e).size() == 10);
        assertEquals("风格", styleTxt.getText().toString());
        assertEquals(View.GONE, none.getVisibility());
    }

    /** A popup closed without a pick leaves the shown query: load-more appends cases, a row opens its case. */
    @Test
    public void aPopupClosedWithoutAPickKeepsTheShownQuery() {
        TabHomeActivity home = startHome();
        SingleLayoutListView list = (SingleLayoutListView) home.findViewById(R.id.example_listView);
        waitUntil(() -> list.getHeaderViewsCount() == 1 && rows(list, e -> e).size() == 10);
        View rooms = home.findViewById(R.id.house_ray);
        rooms.performClick();
        // The second click closes the popup the first one opened, with no pick made.
        rooms.performClick();
        list.findViewById(R.id.view_load_more).performClick();
        waitUntil(() -> rows(list, e -> e).size() == 14);
        // Position 3 is the third case after the header, the unfiltered order's 3003, so the list
        // still holds the unfiltered query.
        list.performItemClick(null, 3, 3);
        assertEquals("3003", shadowOf(home).getNextStartedActivity().getStringExtra("no"));
    }

    /** Two filters picked quickly share the screen's XUtilsGetData: each answer goes to its own request's handler. */
    @Test
    public void overlappingRequestsAnswerTheirOwnHandlers() throws Exception {
        // Both ask for page 1 of size 10, one with style code 1001 and one with room code 1027,
        // leaving the other parameters empty or zero.
        String styled = String.format(URLConstant.getExampleList, 1, 10, "", "1001", "");
        String rooms = String.format(URLConstant.getExampleListHouse, 1, 10, "", 0, 0, "1027");
        List<String> styledAnswers = new ArrayList<>();
        List<String> roomAnswers = new ArrayList<>();
        XUtilsGetData getData = new XUtilsGetData();
        getData.xUtilsHttp(RuntimeEnvironment.getApplication(), styled, collect(styledAnswers), false);
        // Both calls go out on one XUtilsGetData before either answers, so if the helper kept only
        // the latest callback, both answers would reach the room handler.
        getData.xUtilsHttp(RuntimeEnvironment.getApplication(), rooms, collect(roomAnswers), false);
        waitUntil(() -> styledAnswers.size() + roomAnswers.size() == 2);

        // With two answers in all, one styled answer means the room handler got exactly one too;
        // each is then compared as parsed JSON with a direct request for its URL.
        assertEquals(1, styledAnswers.size());
        assertEquals(ask(styled), JSON.parseObject(styledAnswers.get(0)));
        assertEquals(ask(rooms), JSON.parseObject(roomAnswers.get(0)));
    }

    /**
     * Returns a callback that records each answer string in arrival order and does nothing on
     * start and stop.
     */
    private static XUtilsGetData.CallBackHttp collect(List<String> answers) {
        return new XUtilsGetData.CallBackHttp() {
            @Override
            public void handleData(String data) {
                answers.add(data);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }
        };
    }
}
