/*
 * Checks the window state that launching WordCoolActivity sets: navigation bar hidden, status bar
 * shown, bars revealed transiently by swipe, and decor not fitting system windows. It then shows
 * the navigation bar by hand and checks that applyWindowSettingsFromUnity, once the main looper
 * has run, hides it again.
 */
package com.TorraVio.Vocab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordCoolActivityTest {
    /**
     * True when any bit of types is set among the requested visible types, so passing one bar type
     * tests just that bar.
     */
    private static boolean visible(WindowInsetsController controller, int types) {
        return (controller.getRequestedVisibleTypes() & types) != 0;
    }

    @Test
    public void launchHidesNavigationBarAndUnityCallHidesItAgain() {
        WordCoolActivity activity = Robolectric.setupActivity(WordCoolActivity.class);
        WindowInsetsController controller = activity.getWindow().getInsetsController();
        int navigationBars = WindowInsets.Type.navigationBars();

        assertFalse(visible(controller, navigationBars));
        assertTrue(visible(controller, WindowInsets.Type.statusBars()));
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, controller.getSystemBarsBehavior());
        assertFalse(activity.getWindow().decorFitsSystemWindows());

        // Shown first so that the final assertion proves the Unity call hid the bar, not the
        // hiding left over from launch.
        controller.show(navigationBars);
        activity.applyWindowSettingsFromUnity();
        // Lets queued window work run before the bar is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(visible(controller, navigationBars));
    }
}
