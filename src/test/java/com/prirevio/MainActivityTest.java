/*
 * Checks that the main screen runs under the app's own Application class, registers the four tab
 * specs by tag, starts on the home tab, and moves the TabHost's current tab as each bottom button
 * is clicked.
 */
package com.prirevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;

import com.prirevio.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsFourTabsAndSwitchesOnRadioTap() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PrireVioApplication);
        // setup() takes the activity through create, start and resume, so the TabHost and its tabs
        // exist before they are read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabHost = (TabHost) main.findViewById(R.id.tab_host);
        for (String tag : new String[]{MainActivity.HOME, MainActivity.DESIGNER, MainActivity.MESSAGE, MainActivity.PERSONAL}) {
            assertNotNull(shadowOf(tabHost).getSpecByTag(tag));
        }
        assertEquals(MainActivity.HOME, tabHost.getCurrentTabTag());
        main.findViewById(R.id.tab_designer).performClick();
        assertEquals(MainActivity.DESIGNER, tabHost.getCurrentTabTag());
        main.findViewById(R.id.tab_message).performClick();
        assertEquals(MainActivity.MESSAGE, tabHost.getCurrentTabTag());
        main.findViewById(R.id.tab_personal).performClick();
        assertEquals(MainActivity.PERSONAL, tabHost.getCurrentTabTag());
        // Ending back on home shows the buttons switch tabs in every direction, not only away from
        // the first one.
        main.findViewById(R.id.tab_home).performClick();
        assertEquals(MainActivity.HOME, tabHost.getCurrentTabTag());
    }
}
