/*
 * Covers the personal tab logged out and logged in, and the avatar flow through
 * PickPortraitActivity. Logged out, each row leads to login. After a LoginEvent, the tab shows the
 * user's name and avatar, the role-specific row and the reminder dots, and its rows open
 * collections and orders. The avatar test follows the whole flow: gallery pick, path lookup
 * through a faked cursor, crop, upload. The PictureEvent's url must become the avatar and point to
 * an image the size of the crop.
 */
package com.prirevio.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.prirevio.R;
import com.prirevio.ServerTest;
import com.prirevio.event.LoginEvent;
import com.prirevio.event.PictureEvent;
import com.prirevio.http.response.entity.User;
import com.prirevio.utils.FileUtil;
import com.prirevio.view.activity.CollectionActivity;
import com.prirevio.view.activity.HouseOrderActivity;
import com.prirevio.view.activity.LoginActivity;
import com.prirevio.view.activity.OrderActivity;
import com.prirevio.view.activity.PickPortraitActivity;
import com.prirevio.view.activity.TabPersonalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import de.greenrobot.event.EventBus;

public class PersonalTabTest extends ServerTest {

    static final String DESIGNER_PHONE = "13900000101"; // 林晓, memberType "1"

    /**
     * A view with no controller has loaded nothing; otherwise its request is compared with a newly
     * built controller for the same url.
     */
    static boolean shows(SimpleDraweeView view, String url) {
        return view.getController() != null
                && view.getController().isSameImageRequest(Fresco.newDraweeControllerBuilder().setUri(url).build());
    }

    /**
     * Takes the next started intent, so each call sees only what the latest click started.
     */
    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutRowsOpenLoginAndLoginEventShowsTheDesigner() throws Exception {
        ActivityController<TabPersonalActivity> controller = Robolectric.buildActivity(TabPersonalActivity.class).setup();
        TabPersonalActivity tab = controller.get();
        TextView name = tab.findViewById(R.id.personal_name);
        assertEquals("请登录", name.getText().toString());
        // Each of the four rows is clicked logged out and must start the login screen.
        for (int row : new int[]{R.id.person_img_default, R.id.personal_collect, R.id.personal_about, R.id.personal_order}) {
            tab.findViewById(row).performClick();
            assertEquals(LoginActivity.class.getName(), started(tab));
        }
        // The tab learns of the login from the LoginEvent posted right after; the name is checked
        // straight after posting, so the event is handled on this thread.
        User designer = loginAs(DESIGNER_PHONE);
        EventBus.getDefault().post(new LoginEvent(0));
        assertEquals("林晓", name.getText().toString());
        SimpleDraweeView avatar = tab.findViewById(R.id.person_img);
        assertEquals(View.VISIBLE, avatar.getVisibility());
        assertTrue(shows(avatar, designer.getMemberPicture()));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.personal_designer).getVisibility());
        tab.findViewById(R.id.personal_collect).performClick();
        assertEquals(CollectionActivity.class.getName(), started(tab));
        tab.findViewById(R.id.personal_about).performClick();
        // personal_about opens the house orders, and personal_order opens the design orders.
        assertEquals(HouseOrderActivity.class.getName(), started(tab));
        tab.findViewById(R.id.personal_order).performClick();
        assertEquals(OrderActivity.class.getName(), started(tab));
        // Destroyed before the test ends, since later tests share the static EventBus.
        controller.destroy();
    }

    @Test
    public void ownerSeesTheReminderDotsFromTheServer() throws Exception {
        ActivityController<TabPersonalActivity> controller = Robolectric.buildActivity(TabPersonalActivity.class).setup();
        TabPersonalActivity tab = controller.get();
        // Lets the work started by the logged-out screen finish before the login.
        settle();
        loginAs(OWNER_PHONE); // seeded with a design-order reminder and no house-order one
        EventBus.getDefault().post(new LoginEvent(0));
        // The design-order dot appears once the server's reminder data arrives; the house-order
        // dot stays GONE.
        waitUntil(() -> tab.findViewById(R.id.dindan_img).getVisibility() == View.VISIBLE);
        settle();
        assertEquals(View.GONE, tab.findViewById(R.id.order_img).getVisibility());
        assertEquals("王先生", ((TextView) tab.findViewById(R.id.personal_name)).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.personal_designer).getVisibility());
        controller.destroy();
    }

    @Test
    public void pickedAndCroppedPhotoIsUploadedAndBecomesTheAvatar() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its card in
        FileUtil.rootPath = null; // the app caches the card's path once per process
        loginAs(OWNER_PHONE);
        ActivityController<TabPersonalActivity> controller = Robolectric.buildActivity(TabPersonalActivity.class).setup();
        TabPersonalActivity tab = controller.get();
        // Reuses LoginTest.Events to capture the PictureEvent the upload posts.
        LoginTest.Events events = new LoginTest.Events();
        EventBus.getDefault().register(events);
        tab.findViewById(R.id.person_img).performClick();
        Intent open = shadowOf(tab).getNextStartedActivity();
        PickPortraitActivity pick = Robolectric.buildActivity(PickPortraitActivity.class, open).setup().get();

        pick.findViewById(R.id.pick_photo_from_gallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // A 640 by 480 PNG in the cache directory acts as the gallery's file.
        File photo = new File(pick.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picked = Uri.parse("content://gallery.example/photos/7");
        // The fake gallery row reports the DATA column at index 0, can always move to its first
        // row, and returns the photo's path, so the picked uri resolves to that file.
        shadowOf(pick.getContentResolver()).setCursor(picked, new BaseCursor() { // the gallery's row for it
            @Override
            public int getColumnIndex(String column) {
                return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return photo.getPath();
            }
        });
        // Delivers the gallery result with the picked uri, as the gallery would.
        shadowOf(pick).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));

        ShadowActivity.IntentForResult crop = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop is requested on a file uri built from the path the cursor returned.
        assertEquals(Uri.fromFile(photo), crop.intent.getData());
        Bitmap cropped = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.rgb(200, 40, 40));
        // The crop comes back as a 160 by 160 bitmap filled with red 200 in the data extra.
        shadowOf(pick).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitUntil(pick::isFinishing);
        EventBus.getDefault().unregister(events);

        // The url carried by the PictureEvent must be what the tab's avatar now shows.
        String url = ((PictureEvent) events.got.get(0)).getmMsg();
        assertTrue(shows((SimpleDraweeView) tab.findViewById(R.id.person_img), url));
        Bitmap stored;
        try (InputStream in = new URL(url).openStream()) {
            stored = BitmapFactory.decodeStream(in);
        }
        assertEquals(160, stored.getWidth());
        // Reads the uploaded image back from its url; the centre pixel's red channel may differ
        // from the 200 painted by up to 8.
        assertEquals(200, Color.red(stored.getPixel(80, 80)), 8);
        settle(); // the avatar's fetch lands before the next test's application starts
        controller.destroy();
    }

    @Test
    public void aGalleryPickWithoutAFilePathShowsAFailure() {
        // No login is set up for this test, and none is needed to reach the failure.
        PickPortraitActivity pick = Robolectric.buildActivity(PickPortraitActivity.class).setup().get();
        pick.findViewById(R.id.pick_photo_from_gallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(pick).getNextStartedActivityForResult();
        Uri picked = Uri.parse("content://gallery.example/photos/8");
        // The cursor has no path column either way: getColumnIndex returns -1 and
        // getColumnIndexOrThrow throws.
        shadowOf(pick.getContentResolver()).setCursor(picked, new BaseCursor() { // the gallery's row has no path column
            @Override
            public int getColumnIndex(String column) {
                return -1;
            }

            @Override
            public int getColumnIndexOrThrow(String column) {
                throw new IllegalArgumentException("column '" + column + "' does not exist");
            }
        });
        shadowOf(pick).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("获取图片失败", toast());
        // After the failure toast, no crop is started.
        assertNull(shadowOf(pick).getNextStartedActivityForResult());
    }
}
