/*
 * Unity host activity that keeps the window drawing edge to edge with a transparent status bar and
 * a hidden navigation bar. It reapplies these settings on create, on each resume, on regaining
 * focus, and when Unity asks. The two constants choose which bars hide, and applyWindowSettings
 * uses WindowInsetsController on Android 11 and later and system UI visibility flags below that.
 */
package com.TorraVio.Vocab;

import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

public class WordCoolActivity extends UnityPlayerActivity {
    /**
     * Compile-time switches read by both branches of applyWindowSettings; with these values the
     * status bar stays shown and the navigation bar is hidden.
     */
    private static final boolean HIDE_STATUS_BAR = false;
    private static final boolean HIDE_NAVIGATION_BAR = true;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyWindowSettings();
    }

    @Override
    protected void onResume() {
        // The bars can come back while the activity is paused, so the settings are applied again
        // on every resume.
        super.onResume();
        applyWindowSettings();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Posting defers the call to a later pass of the UI thread's message queue, after the
            // focus change has been handled; losing focus does nothing.
            getWindow().getDecorView().post(this::applyWindowSettings);
        }
    }

    private void debugLog(String message) {
        Log.d("WordCoolActivity", message);
    }

    public void applyWindowSettingsFromUnity() {
        // Window changes must run on the UI thread, so a call from any other thread is handed over
        // through runOnUiThread.
        runOnUiThread(this::applyWindowSettings);
    }

    private void applyWindowSettings() {
        android.view.Window window = getWindow();
        // Both fullscreen flags are cleared so the bars are governed only by the settings below.
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // API 30 and above take the WindowInsetsController path; older versions use
        // setSystemUiVisibility.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // false lets content draw behind the system bars, and the transparent status bar shows
            // it through.
            window.setDecorFitsSystemWindows(false);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);

            android.view.WindowInsetsController controller = window.getInsetsController();
            // getInsetsController can return null, and then only the window flags above take
            // effect until the next call.
            if (controller != null) {
                // Hidden bars reappear briefly on a swipe from the screen edge, then hide again.
                controller.setSystemBarsBehavior(
                        android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                int statusBars = android.view.WindowInsets.Type.statusBars();
                int navigationBars = android.view.WindowInsets.Type.navigationBars();
                if (HIDE_STATUS_BAR) {
                    controller.hide(statusBars);
                } else {
                    controller.show(statusBars);
                }
                if (HIDE_NAVIGATION_BAR) {
                    controller.hide(navigationBars);
                } else {
                    controller.show(navigationBars);
                }
                debugLog("android11+ hideStatus=" + HIDE_STATUS_BAR
                        + " hideNavigation=" + HIDE_NAVIGATION_BAR);
            }
        } else {
            android.view.View decorView = window.getDecorView();
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
            // These layout flags lay the content out as if the bars were absent, so it does not
            // shift when a bar shows or hides.
            int flags = android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (HIDE_STATUS_BAR) {
                flags |= android.view.View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            if (HIDE_NAVIGATION_BAR) {
                // IMMERSIVE_STICKY makes a swipe show the navigation bar only briefly, which
                // matches the swipe behavior of the newer branch.
                flags |= android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            decorView.setSystemUiVisibility(flags);
            debugLog("android10- hideStatus=" + HIDE_STATUS_BAR
                    + " hideNavigation=" + HIDE_NAVIGATION_BAR);
        }
    }
}
