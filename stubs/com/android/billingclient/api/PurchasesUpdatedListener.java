// Stand-in for Google Play Billing's PurchasesUpdatedListener: the Play Store's billing service isn't here.
// This stand-in sells nothing, so it never calls this listener.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    /**
     * Purchases come as List<?> here, where the library passes a List<Purchase>.
     */
    void onPurchasesUpdated(BillingResult billingResult, List<?> purchases);
}
