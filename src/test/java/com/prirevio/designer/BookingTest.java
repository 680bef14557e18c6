/*
 * Tests booking a designer against the stub server: who may open the booking form from the detail
 * screen, how the form's pickers and fields gate its button, what a booking creates, and how
 * district choices follow the chosen area. Screens are built with Robolectric and awaited with
 * waitUntil or settle because their data arrives through asynchronous HTTP calls. Results are
 * checked in the UI and also by querying the server directly with the owner's token. The cached
 * area answers in shared preferences are read and edited to prove when a request is made again.
 */
package com.prirevio.designer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.prirevio.R;
import com.prirevio.ServerTest;
import com.prirevio.http.response.entity.order.GroupOrders;
import com.prirevio.view.activity.CreateOrderActivity;
import com.prirevio.view.activity.DesignerDetailActivity;
import com.prirevio.view.activity.HouseOrderActivity;
import com.prirevio.view.activity.LoginActivity;
import com.prirevio.view.widget.ChoiceSpecialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class BookingTest extends ServerTest {

    /**
     * Both screens read the designer number from the "designerNo" extra; the class given is also
     * the intent's target component.
     */
    private static Intent forDesigner(Class<?> screen, String designerNo) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("designerNo", designerNo);
    }

    /**
     * The detail loads asynchronously, so a non-empty name is the sign that it has arrived.
     */
    private static DesignerDetailActivity detail() {
        DesignerDetailActivity a = Robolectric.buildActivity(DesignerDetailActivity.class, forDesigner(DesignerDetailActivity.class, "101")).setup().get();
        waitUntil(() -> ((TextView) a.findViewById(R.id.designer_d_name)).getText().length() > 0);
        return a;
    }

    @Test
    public void bookButtonSendsLoggedOutToLoginRefusesDesignersAndOpensFormForOwners() throws Exception {
        DesignerDetailActivity a = detail();
        a.findViewById(R.id.create_order_btn).performClick();
        // Logged out, the button starts the login screen and the detail screen finishes itself.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        loginAs("13900000102");  // 陈思远, a designer
        a = detail();
        a.findViewById(R.id.create_order_btn).performClick();
        assertEquals("设计师无法进行此操作", toast());
        // A designer account gets only a toast and no activity is started.
        assertNull(shadowOf(a).getNextStartedActivity());

        loginAs(OWNER_PHONE);
        a = detail();
        a.findViewById(R.id.create_order_btn).performClick();
        Intent form = shadowOf(a).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), form.getComponent().getClassName());
        // For an owner, the form opens for the same designer number.
        assertEquals("101", form.getStringExtra("designerNo"));
    }

    @Test
    public void ownerFillsFormWithPickersAndBooksAVisit() throws Exception {
        // The token is kept to count the owner's house-visit orders on the server directly.
        String token = loginAs(OWNER_PHONE).getToken();
        CreateOrderActivity a = Robolectric.buildActivity(CreateOrderActivity.class, forDesigner(CreateOrderActivity.class, "101")).setup().get();
        EditText name = (EditText) a.findViewById(R.id.member_name);
        // The owner's name is filled in asynchronously from the server, after which the phone and
        // the designer name are checked against the seeded data.
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("王先生", name.getText().toString());
        assertEquals("13800000000", ((TextView) a.findViewById(R.id.member_phone)).getText().toString());
        assertEquals("林晓", ((TextView) a.findViewById(R.id.designer_name)).getText().toString());
        View book = a.findViewById(R.id.confirm_create_btn);
        // The button stays disabled until area, district, size and community are all set, as the
        // asserts before and after those four entries show.
        assertFalse(book.isEnabled());

        // the first area: the districts fetched on opening and on choosing are the same list
        assertEquals("上海市", pick(a, R.id.area_name, 0, "上海市", "北京市", "杭州市"));
        assertEquals("徐汇区", pick(a, R.id.area_name_son, 1, "黄浦区", "徐汇区", "浦东新区"));
        // Wheel value 2 selects the third of the six size labels, so the field reads "90-120m²".
        assertEquals("90-120m²", pick(a, R.id.square_name, 2, "60m²以下", "60-90m²", "90-120m²", "120-150m²", "150-200m²", "200m²以上"));
        ((EditText) a.findViewById(R.id.community_name)).setText("学院路5号&6号楼");
        assertTrue(book.isEnabled());

        // the name is not watched by the button: emptied, the form is refused and nothing is sent
        name.setText("");
        book.performClick();
        assertEquals("信息填写不完整", toast());
        // settle lets any request that might have been sent finish before counting; the owner
        // starts with two orders, so a count of 2 means nothing was created.
        settle();
        assertEquals(2, orders(token).size());

        name.setText("王先生");
        book.performClick();
        Dialog success = successDialog(null);
        JSONArray orders = orders(token);
        assertEquals(3, orders.size());
        // The newest order comes first, named after the community with a prefix, and has status
        // "10".
        assertEquals("预约看房-学院路5号&6号楼", orders.getJSONObject(0).getString("sname"));
        assertEquals("10", orders.getJSONObject(0).getString("serviceOrderStatusNo"));

        // "联系设计师" dials the designer and keeps the form
        tap(success.findViewById(R.id.choice_right));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000101", dial.getDataString());
        assertFalse(a.isFinishing());

        // a second booking; "查看" opens the house-visit orders, which list the new ones
        book.performClick();
        // The first dialog stays the latest one until the new dialog shows, so it is passed in to
        // wait for a different instance.
        tap(successDialog(success).findViewById(R.id.choice_left));
        assertEquals(4, orders(token).size());
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(HouseOrderActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(a.isFinishing());
        ActivityController<HouseOrderActivity> houseOrders = Robolectric.buildActivity(HouseOrderActivity.class, list).setup();
        ExpandableListView groups = (ExpandableListView) houseOrders.get().findViewById(R.id.expandlist);
        // The adapter is set only once the orders arrive, hence the null check; four groups match
        // the four orders counted on the server.
        waitUntil(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 4);
        assertEquals("预约看房-学院路5号&6号楼", ((GroupOrders) groups.getExpandableListAdapter().getGroup(0)).getSname());
        houseOrders.pause().stop().destroy();  // leaves the EventBus
    }

    @Test
    public void districtsFollowTheChosenArea() throws Exception {
        loginAs(OWNER_PHONE);
        CreateOrderActivity a = Robolectric.buildActivity(CreateOrderActivity.class, forDesigner(CreateOrderActivity.class, "101")).setup().get();
        TextView district = (TextView) a.findViewById(R.id.area_name_son);
        // A filled member name marks that the form has loaded from the server.
        waitUntil(() -> ((TextView) a.findViewById(R.id.member_name)).length() > 0);
        district.performClick();                               // no districts loaded yet
        settle();
        // With no area chosen the district popup still opens, and confirming it leaves the field
        // empty.
        popupButton(R.id.finish).performClick();
        assertEquals("", district.getText().toString());

        pick(a, R.id.area_name, 0, "上海市", "北京市", "杭州市");
        // Handled answers are stored under their request path, so this waits until the first
        // area's district list has been fetched.
        waitUntil(() -> answers().contains(SHANGHAI));
        pick(a, R.id.area_name_son, 1, "黄浦区", "徐汇区", "浦东新区");
        pick(a, R.id.area_name, 1, "上海市", "北京市", "杭州市");
        // Changing the area to the second entry clears a district chosen under the first.
        assertEquals("", district.getText().toString());      // 徐汇区 is not in 北京市
        waitUntil(() -> answers().contains("/getAreaSon?areaId=110000"));
        // Removing the cached answer and waiting for it to come back proves that reopening the
        // area picker requests the first area's districts again.
        answers().edit().remove(SHANGHAI).commit();
        a.findViewById(R.id.area_name).performClick();         // reopened: 上海市's districts come again
        waitUntil(() -> answers().contains(SHANGHAI));
        // Cancelling keeps the second area, so the district wheel then lists only that area's two
        // districts.
        popupButton(R.id.cancel).performClick();
        assertEquals("海淀区", pick(a, R.id.area_name_son, 1, "朝阳区", "海淀区"));
    }

    /**
     * Cache key of the district request made when the first entry of the area list is picked.
     */
    private static final String SHANGHAI = "/getAreaSon?areaId=310000";

    /** The answers XUtilsGetData keeps by their url once handled. */
    private static android.content.SharedPreferences answers() {
        // Mode 0 is Context.MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
    }

    private static View popupButton(int id) {
        // Reads from the most recently shown popup window, which is the picker opened last.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Opens a picker by its field, turns the wheel to an item and confirms; returns the field's text. */
    private static String pick(CreateOrderActivity a, int field, int item, String... shown) {
        a.findViewById(field).performClick();
        // settle lets the option list request finish before the popup is read.
        settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        NumberPicker wheel = (NumberPicker) ((android.view.ViewGroup) popup.getContentView().findViewById(R.id.picker_view_city)).getChildAt(0);
        // The wheel's labels must match shown exactly and in the same order.
        assertArrayEquals(shown, wheel.getDisplayedValues());
        wheel.setValue(item);
        popup.getContentView().findViewById(R.id.finish).performClick();
        // settle lets any work started by confirming finish before the popup and the field are
        // checked.
        settle();
        assertFalse(popup.isShowing());
        return ((TextView) a.findViewById(field)).getText().toString();
    }

    /** Waits for a success dialog other than the one given, and returns it. */
    private static Dialog successDialog(Dialog before) {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ChoiceSpecialDialog
                && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the latest BaseToast (a toast with its own view). */
    private static JSONArray orders(String token) {
        // Queries the owner's house-visit group orders (serviceOrderType=2) and returns the
        // ServiceOrderlist array, rethrowing any failure unchecked.
        try {
            return ask("/getGroupOrder?serviceOrderType=2&token=" + token).getJSONObject("data").getJSONArray("ServiceOrderlist");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
