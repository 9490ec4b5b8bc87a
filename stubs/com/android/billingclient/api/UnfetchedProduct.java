// Stand-in for Google Play Billing's UnfetchedProduct: the Play Store's billing service isn't here.
package com.android.billingclient.api;

public final class UnfetchedProduct {
    /** The status code of a requested product that the catalog doesn't hold. */
    static final int PRODUCT_NOT_FOUND = 3;

    private final String productId;
    private final int statusCode;

    UnfetchedProduct(String productId, int statusCode) {
        this.productId = productId;
        this.statusCode = statusCode;
    }

    public String getProductId() {
        return productId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return productId + " (status " + statusCode + ")";
    }
}
