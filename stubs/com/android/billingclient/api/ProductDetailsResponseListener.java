// Stand-in for Google Play Billing's ProductDetailsResponseListener: the Play Store's billing service isn't here.
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult);
}
