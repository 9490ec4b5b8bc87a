/*
 * Stands in for the Unity side of the app and prints what the Java code hands back, asserting
 * nothing. It launches WordCoolActivity under Robolectric, makes the window call Unity makes, and
 * reads the requested system-bar state from the insets controller. It then places a widget through
 * the shadow AppWidgetManager and prints its texts before and after WidgetDataHelper.setWordData.
 * Last, it puts one subscription into the stub BillingClient's static catalog and queries it and
 * an absent id through BillingHelper. Each step idles the main looper before reading, since queued
 * work, including every stub billing answer, runs only then.
 */
package com.TorraVio.Vocab;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.obnodex.billingplugin.BillingHelper;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;

/**
 * Does Unity's part, and no more: launches the app as Android does, makes the calls that the Unity
 * scripts make, and prints what came back. Run it with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * Word, phonetic, part of speech and definition, in the order that setWordData takes them at
     * the widget step below.
     */
    private static final String[] WORD = {"serene", "/səˈriːn/", "adj.", "calm, peaceful and untroubled"};
    private static final String SUBSCRIPTION_ID = "wordcool_premium";
    /**
     * Never added to the catalog, so the stub answers it as unfetched; BillingHelperTest shows
     * that reply begins {"status":"empty","unfetched":[...
     */
    private static final String UNKNOWN_ID = "wordcool_lifetime";

    @Test
    public void run() {
        WordCoolActivity activity = Robolectric.setupActivity(WordCoolActivity.class);
        activity.applyWindowSettingsFromUnity();
        // Runs whatever applyWindowSettingsFromUnity left queued on the main looper, so the
        // controller read next reflects it.
        shadowOf(Looper.getMainLooper()).idle();
        WindowInsetsController controller = activity.getWindow().getInsetsController();
        // A bitmask of the bar types the window asked to show; each type below is tested with &
        // against it, so a set bit means shown.
        int visible = controller.getRequestedVisibleTypes();
        System.out.println("Window: status bar shown=" + ((visible & WindowInsets.Type.statusBars()) != 0)
                + ", navigation bar shown=" + ((visible & WindowInsets.Type.navigationBars()) != 0)
                + ", show transient bars by swipe="
                + (controller.getSystemBarsBehavior() == WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
                + ", decor fits system windows=" + activity.getWindow().decorFitsSystemWindows());

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(activity));
        // The shadow gives a new widget id bound to this provider and layout; getViewFor then
        // returns the view it inflated for that id.
        int widgetId = widgets.createWidget(WordCoolWidgetProvider.class, com.TorraVio.Vocab.widget.R.layout.widget_wordcool);
        printWidget("Widget placed", widgets.getViewFor(widgetId));
        new WidgetDataHelper(activity).setWordData(WORD[0], WORD[1], WORD[2], WORD[3]);
        // The same widget id is read again, so any change in its texts comes from setWordData
        // updating already placed widgets.
        printWidget("Widget after setWordData", widgets.getViewFor(widgetId));

        // The store's console: one monthly subscription in the catalog.
        BillingClient.addToCatalog(new ProductDetails(SUBSCRIPTION_ID, BillingClient.ProductType.SUBS,
                Collections.singletonList(new ProductDetails.SubscriptionOfferDetails("monthly", null,
                        Collections.emptyList(), new ProductDetails.PricingPhases(Collections.singletonList(
                                new ProductDetails.PricingPhase(90_000_000, "TWD", "NT$90", "P1M", 0, 1)))))));
        // The catalog entry must exist before the looper idles, since the stub reads its catalog
        // only when the posted query runs.
        BillingHelper billing = new BillingHelper(activity);
        // Each query gets its own reply; both stay queued until the idle below.
        billing.queryProductDetails(SUBSCRIPTION_ID);
        billing.queryProductDetails(UNKNOWN_ID);
        // Setup and query answers from the stub BillingClient are posted to the main handler, so
        // no reply exists before this idle.
        shadowOf(Looper.getMainLooper()).idle();
        // The UnityPlayer stub logs every UnitySendMessage as one line under tag "Unity"; this
        // prints them in the order sent.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("Unity received: " + item.msg);
        }
    }

    /**
     * Looks each view up by its name in the widget's own package and appends it as name="text",
     * e.g. widget_word="serene". A name that the resources lack gives id 0, so findViewById
     * returns null and the getText call throws.
     */
    private static void printWidget(String title, View widget) {
        StringBuilder texts = new StringBuilder(title + ":");
        for (String name : new String[] {"widget_word", "widget_phonetic", "widget_pos", "widget_definition"}) {
            int id = widget.getResources().getIdentifier(name, "id", widget.getContext().getPackageName());
            texts.append(" ").append(name).append("=\"").append(((TextView) widget.findViewById(id)).getText()).append("\"");
        }
        System.out.println(texts);
    }
}
