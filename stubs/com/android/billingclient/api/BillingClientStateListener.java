// Stand-in for Google Play Billing's BillingClientStateListener: the Play Store's billing service isn't here.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    /**
     * Never called by the BillingClient in these stubs.
     */
    void onBillingServiceDisconnected();
}
