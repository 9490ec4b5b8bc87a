/*
 * Tests BillingHelper.queryProductDetails against the stub BillingClient and checks the single
 * message it sends to Unity, read back from the "Unity" log lines that the UnityPlayer stub
 * writes. A product in the catalog is answered with a JSON array holding one entry per
 * subscription offer. An absent id is answered with a status "empty" object that lists it under
 * unfetched, and a failed query with "0". A failed setup sends nothing. Tests change the stub's
 * static response codes, which restoreStore puts back to OK after each one.
 */
package com.obnodex.billingplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.TorraVio.Vocab.WordCoolActivity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails.PricingPhases;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {
    /**
     * The stub joins game object and method with "." and the message with ": ", so every reply
     * starts with this prefix.
     */
    private static final String REPLY = "GooglePlayBillingBridge.OnReceiveProductDetails: ";

    /**
     * JUnit makes a new instance per test, so each test gets a fresh activity and BillingHelper.
     */
    private final BillingHelper helper = new BillingHelper(Robolectric.setupActivity(WordCoolActivity.class));

    /**
     * The stub keeps its response codes in static fields, so a code set by one test would carry
     * into every later one without this reset.
     */
    @After
    public void restoreStore() {
        BillingClient.setSetupResponseCode(BillingClient.BillingResponseCode.OK);
        BillingClient.setQueryResponseCode(BillingClient.BillingResponseCode.OK);
    }

    private static List<String> unityReceivedAfterMainLooperRuns() {
        // The stub posts both the setup answer and the query answer to the main handler; nothing
        // reaches Unity until they run here.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void queryBeforeSetupIsAnsweredWithOneEntryPerOffer() {
        PricingPhase trial = new PricingPhase(0, "TWD", "Free", "P7D", 1, 2);
        PricingPhase monthly = new PricingPhase(100_000_000, "TWD", "NT$100", "P1M", 0, 1);
        // Two offers under base plan "monthly": one with offer id "trial", a tag and two phases,
        // and one with a null offer id, no tags and only the monthly phase.
        BillingClient.addToCatalog(new ProductDetails("premium", BillingClient.ProductType.SUBS, Arrays.asList(
                new SubscriptionOfferDetails("monthly", "trial", Collections.singletonList("free-trial"),
                        new PricingPhases(Arrays.asList(trial, monthly))),
                new SubscriptionOfferDetails("monthly", null, Collections.emptyList(),
                        new PricingPhases(Collections.singletonList(monthly))))));

        helper.queryProductDetails("premium");

        // Both offers end in the same monthly phase, so both entries share this JSON; the price
        // 100_000_000 micros prints as 100000000.
        String monthlyJson = "{\"priceAmountMicros\":100000000,\"priceCurrencyCode\":\"TWD\",\"formattedPrice\":\"NT$100\","
                + "\"billingPeriod\":\"P1M\",\"billingCycleCount\":0,\"recurrenceMode\":1}";
        // One entry per offer, each repeating the product id, with phases in catalog order; the
        // null offer id of the second offer comes out as "".
        assertEquals(Collections.singletonList(REPLY + "["
                + "{\"productId\":\"premium\",\"basePlanId\":\"monthly\",\"offerId\":\"trial\",\"tags\":[\"free-trial\"],"
                + "\"pricingPhases\":[{\"priceAmountMicros\":0,\"priceCurrencyCode\":\"TWD\",\"formattedPrice\":\"Free\","
                + "\"billingPeriod\":\"P7D\",\"billingCycleCount\":1,\"recurrenceMode\":2}," + monthlyJson + "]},"
                + "{\"productId\":\"premium\",\"basePlanId\":\"monthly\",\"offerId\":\"\",\"tags\":[],"
                + "\"pricingPhases\":[" + monthlyJson + "]}]"), unityReceivedAfterMainLooperRuns());
    }

    @Test
    public void unknownIdIsReportedUnderUnfetched() {
        helper.queryProductDetails("no_such_plan");

        List<String> received = unityReceivedAfterMainLooperRuns();
        assertEquals(1, received.size());
        // Only the prefix is checked, leaving the status code and the rest of the reply open;
        // passing the reply as the message shows it when the check fails.
        assertTrue(received.get(0), received.get(0).startsWith(
                REPLY + "{\"status\":\"empty\",\"unfetched\":[{\"productId\":\"no_such_plan\",\"statusCode\":"));
    }

    @Test
    public void failedQueryIsReportedAsZero() {
        // With a non-OK query code the stub skips its catalog, so found and unfetched both come
        // back empty whatever "premium" holds.
        BillingClient.setQueryResponseCode(6);

        helper.queryProductDetails("premium");

        assertEquals(Collections.singletonList(REPLY + "0"), unityReceivedAfterMainLooperRuns());
    }

    @Test
    public void failedSetupLeavesQueryUnanswered() {
        // A non-OK setup code: no reply reaches Unity at all, not even the "0" of a failed query.
        BillingClient.setSetupResponseCode(3);

        helper.queryProductDetails("premium");

        assertEquals(Collections.emptyList(), unityReceivedAfterMainLooperRuns());
    }
}
