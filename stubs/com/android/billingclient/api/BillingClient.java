// Stand-in for Google Play Billing's BillingClient: the Play Store's billing service isn't here.
// Its catalog holds only what a caller puts there with addToCatalog, as the store's console would,
// and it answers on the main thread, later, as the service does.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public @interface BillingResponseCode {
        int OK = 0;
    }

    public @interface ProductType {
        String SUBS = "subs";
    }

    /**
     * Static, so products and codes last across clients and tests until changed; the library asks
     * the Play Store on each query instead.
     */
    private static final Map<String, ProductDetails> catalog = new HashMap<>();
    private static int setupResponseCode = BillingResponseCode.OK;
    private static int queryResponseCode = BillingResponseCode.OK;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Puts a product in the store's catalog, as the store's console does. */
    public static void addToCatalog(ProductDetails productDetails) {
        catalog.put(productDetails.getProductId(), productDetails);
    }

    /** The response code that setup answers with from now on; OK unless a test sets another. */
    public static void setSetupResponseCode(int responseCode) {
        setupResponseCode = responseCode;
    }

    /** The response code that queries answer with from now on; OK unless a test sets another. */
    public static void setQueryResponseCode(int responseCode) {
        queryResponseCode = responseCode;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Only ever answers setup here; onBillingServiceDisconnected is never called, unlike the
     * library after a lost service connection.
     */
    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> listener.onBillingSetupFinished(result(setupResponseCode)));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        mainHandler.post(() -> {
            List<ProductDetails> found = new ArrayList<>();
            List<UnfetchedProduct> unfetched = new ArrayList<>();
            if (queryResponseCode == BillingResponseCode.OK) {
                for (QueryProductDetailsParams.Product product : params.getProductList()) {
                    ProductDetails details = catalog.get(product.getProductId());
                    if (details != null && details.getProductType().equals(product.getProductType())) {
                        found.add(details);
                    } else {
                        unfetched.add(new UnfetchedProduct(product.getProductId(), UnfetchedProduct.PRODUCT_NOT_FOUND));
                    }
                }
            }
            listener.onProductDetailsResponse(result(queryResponseCode), new QueryProductDetailsResult(found, unfetched));
        });
    }

    private static BillingResult result(int responseCode) {
        return new BillingResult(responseCode, responseCode == BillingResponseCode.OK ? "" : "response code " + responseCode);
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        /**
         * Always builds, ignoring context, listener and params; the library's build throws when no
         * purchases listener was set or pending purchases weren't enabled.
         */
        public BillingClient build() {
            return new BillingClient();
        }
    }
}
