/*
 * Connects to Google Play Billing and sends subscription offer details for a requested product ID
 * to Unity as JSON. The constructor builds the client and starts the connection. Until setup
 * reports OK, queryProductDetails only stores IDs in a queue, which the setup callback then
 * drains. Each query answers asynchronously with one OnReceiveProductDetails message to the Unity
 * object GooglePlayBillingBridge. That message carries a short code, a status object or an array
 * of offers. The readiness flag and the queue are shared by the public query method and the
 * connection callbacks.
 */
package com.obnodex.billingplugin;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.UnfetchedProduct;
import com.unity3d.player.UnityPlayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingHelper {
    private static final String TAG = "BillingHelper";

    /**
     * Built once in the constructor, and every product query goes through this client.
     */
    private BillingClient billingClient;

    //狀態標籤與等待隊列
    private boolean isBillingReady = false;
    /**
     * FIFO of IDs requested before the client was ready, drained in request order. Duplicates are
     * not filtered, so an ID requested twice is queried twice and Unity receives two replies.
     */
    private final Queue<String> pendingProductIds = new LinkedList<>();

    /**
     * The connection starts here and finishes later, so a queryProductDetails call right after
     * construction normally lands in the queue.
     */
    public BillingHelper(Activity activity)
    {
        // 啟用 One-Time Products
        PendingPurchasesParams pendingParams = PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build();

        billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases(pendingParams)
                .setListener((billingResult, purchases) -> {})
                .build();

        billingClient.startConnection(new BillingClientStateListener() {  //啟動 Google Play Billing Client 的連線服務。
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {  //當 Billing Client 完成初始化後，會呼叫此方法來回報結果。
                // Only an OK result sets readiness. On any other code the queued IDs stay queued
                // until a later setup finishes with OK.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {  //如果初始化成功,isBillingReady這是方法自定義的方式來判斷billingClient是否可以使用
                    Log.d(TAG, "✅ Billing 服務連接成功！");
                    isBillingReady = true;

                    // 📦 若有排隊等待處理的商品查詢
                    while (!pendingProductIds.isEmpty()) {
                        // Each ID goes back through queryProductDetails. Because isBillingReady
                        // was set just above, it goes straight to the async query instead of being
                        // queued again. Setting the flag after this loop would make each poll
                        // re-add its ID and loop forever.
                        String productId = pendingProductIds.poll();
                        queryProductDetails(productId);
                    }

                } else {
                    Log.e(TAG, "❌ Billing 服務連接失敗: " + billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {    //這個方法會在 Billing Client 與 GooglePlay 斷線時自動被呼叫，你也可以手動發起重連
                Log.w(TAG, "⚠ Billing 服務連接中斷");
                // With the flag cleared, requests made after a disconnect are queued again. They
                // are sent only when onBillingSetupFinished runs again with OK.
                isBillingReady = false;
            }
        });
    }


    // 根據 productId 查詢訂閱資訊
    public void queryProductDetails(String productId) {
        Log.d(TAG, "開始查詢產品詳情: " + productId);

        // Returning here means the caller gets no reply until the queue is drained.
        if (!isBillingReady) {
            Log.w(TAG, "⏳ BillingClient 尚未準備就緒，將產品 ID 加入等待隊列: " + productId);
            pendingProductIds.add(productId);
            return;
        }


        // The query always asks for the subscription type, which convertProductDetailsToJson
        // relies on when it reads subscription offer details.
        QueryProductDetailsParams.Product product = // 這行創建了一個商品的查詢條件物件 (Product)。Google Play 裡的每個商品，在 Product 物件裡依序需要兩個關鍵資訊。
                QueryProductDetailsParams.Product.newBuilder()  // 建立一個 Product 物件的建構器，專門用來設定這項商品的細節。
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.SUBS) //訂閱 (不可消耗)
                        .build(); // .build()：將上面設定好的內容（產品ID、商品類型）打包成一個完成的 Product 物件。

        QueryProductDetailsParams queryProductDetailsParams = // 這行創建了最終要發送給 Google Play 的查詢。
                QueryProductDetailsParams.newBuilder()  //建立一個查詢請求的建構器，用來設定要查詢哪些商品。
                        .setProductList(Collections.singletonList(product)) //告訴建構器，我們要在這次請求中查詢的商品清單。在這個例子中，清單裡只包含我們剛剛建立的這一個 product。
                        .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsResult) -> { // 執行非同步查詢,在背景向 Google Play 查詢商品詳細資訊，不會卡住你的 App，並在查詢完成後會呼叫這個方法。
            // Unity has to tell the replies apart: "0" for a failed response code, a status object
            // when nothing was found, "1" if that object cannot be built, a JSON array on success,
            // or an object with an "error" key if conversion fails.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                Log.e(TAG, "❌ 查詢產品詳情失敗. 響應代碼: " + billingResult.getResponseCode() + ", 錯誤訊息: " + billingResult.getDebugMessage());
                sendMessageToUnity("OnReceiveProductDetails", "0");
                return;
            }

            // 取出 products 與 unfetched
            List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();

            // Unfetched products are only logged here. They reach Unity only through the
            // empty-result reply below.
            List<UnfetchedProduct> unfetched = productDetailsResult.getUnfetchedProductList();
            if (unfetched != null && !unfetched.isEmpty()) {
                Log.w(TAG, "⚠ 有未取得的商品(unfetched): " + unfetched);
            }

            Log.d(TAG, "查詢結果: " + productDetailsList);

            // 空結果時回傳 JSON 型訊息
            if (productDetailsList == null || productDetailsList.isEmpty()) {
                Log.w(TAG, "⚠ 未找到產品詳情, unfetched=" + unfetched);
                try {
                    JSONObject empty = new JSONObject();
                    empty.put("status", "empty");
                    JSONArray unf = new JSONArray();
                    if (unfetched != null) {
                        for (UnfetchedProduct up : unfetched) {
                            JSONObject u = new JSONObject();
                            u.put("productId", up.getProductId());
                            u.put("statusCode", up.getStatusCode());
                            unf.put(u);
                        }
                    }
                    empty.put("unfetched", unf);
                    sendMessageToUnity("OnReceiveProductDetails", empty.toString());
                } catch (JSONException je) {
                    sendMessageToUnity("OnReceiveProductDetails", "1");
                }
                return;
            }

            // 正常解析 ProductDetailsList
            convertProductDetailsToJson(productDetailsList);
        });
    }

    // 將產品詳情轉換為 JSON 並傳回 Unity
    private void convertProductDetailsToJson(List<ProductDetails> productDetailsList) {
        // Flattens products times offers into one array, with one element per offer, not per
        // product. A product with a base plan plus a free-trial offer yields two elements that
        // share the same productId and differ in offerId and phases.
        Log.d(TAG, "開始轉換產品詳情為 JSON 格式");

        try {
            JSONArray jsonArray = new JSONArray();

            for (ProductDetails productDetails : productDetailsList) { //遍迴產品列表

                //取得該產品的所有訂閱優惠詳情.每個產品可能有 多個 SubscriptionOfferDetails，例如：季繳 / 年繳 / 免費試用 / 優惠折扣等
                List<ProductDetails.SubscriptionOfferDetails> offerList = productDetails.getSubscriptionOfferDetails();

                // Products without subscription offers add nothing. If every product is skipped,
                // Unity receives "[]" rather than the empty status object.
                if (offerList == null) {
                    Log.w(TAG, "產品 " + productDetails.getProductId() + " 沒有訂閱優惠詳情");
                    continue;
                }

                for (ProductDetails.SubscriptionOfferDetails offer : offerList) { //遍迴該產品的每個優惠

                    JSONObject offerJson = new JSONObject(); // 單看儲存一個優惠的資料

                    offerJson.put("productId", productDetails.getProductId()); // 儲存產品ID
                    // Null IDs become empty strings, so every element carries the same string keys
                    // for Unity to parse.
                    offerJson.put("basePlanId", offer.getBasePlanId() != null ? offer.getBasePlanId() : "");  // 安全保存優惠資訊. 儲存基本方案ID
                    offerJson.put("offerId", offer.getOfferId() != null ? offer.getOfferId() : "");  // 儲存優惠ID

                    // 記錄它的 Offer Tags（用來判斷免費試用、促銷等）
                    JSONArray tagsArray = new JSONArray(); // 該優惠的所有Offer Tag

                    List<String> tags = offer.getOfferTags(); // 該優惠的tag列表

                    if (tags != null) {
                        for (String t : tags) { tagsArray.put(t); }
                    }
                    offerJson.put("tags", tagsArray);  // 儲存該優惠的tag列表

                    JSONArray phasesArray = new JSONArray(); // 儲存該優惠的所有價格階段（例如：免費期 → 首期特價 → 原價）

                    ProductDetails.PricingPhases pricingPhases = offer.getPricingPhases();
                    if(pricingPhases != null)
                    {
                        // Phases are appended in the list's order, so index 0 is the first phase a
                        // subscriber is charged under.
                        for (ProductDetails.PricingPhase pricing : pricingPhases.getPricingPhaseList()) {
                            JSONObject pricingJson = new JSONObject();
                            pricingJson.put("priceAmountMicros", pricing.getPriceAmountMicros());   //價格（微單位，1,000,000 = 1 元）
                            pricingJson.put("priceCurrencyCode", pricing.getPriceCurrencyCode());   //幣別，例如 "TWD"、"USD"
                            pricingJson.put("formattedPrice", pricing.getFormattedPrice() );        //格式化後的顯示價格，例如 "$30.00"、"NT$100"
                            pricingJson.put("billingPeriod", pricing.getBillingPeriod() );          //計費週期，例如 "P1M"（1個月）、"P30D"（天數）
                            pricingJson.put("billingCycleCount", pricing.getBillingCycleCount());   //自動續訂週期數（例如 12 表示每月自動扣款，共 12 次）
                            pricingJson.put("recurrenceMode", pricing.getRecurrenceMode());         //週期模式：1 = INFINITE_RECURRING（無限期循環訂閱）
                            phasesArray.put(pricingJson);
                        }
                    }

                    offerJson.put("pricingPhases", phasesArray);
                    jsonArray.put(offerJson);

                    Log.d(TAG, "已處理優惠: " + offer.getBasePlanId() + " / " + offer.getOfferId() + " / phases=" + phasesArray.length());
                }
            }

            // The whole array is sent in one message only after every product has been processed.
            // A JSONException at any point discards the partial array.
            String json = jsonArray.toString();
            Log.d(TAG, "產品詳情 JSON: " + json);
            sendMessageToUnity("OnReceiveProductDetails", json);
        }
        catch (JSONException e) {
            Log.e(TAG, "❌ JSON 轉換錯誤: " + e.getMessage());
            // The error reply is an object, not an array, so Unity can tell it apart from a
            // successful result.
            sendMessageToUnity("OnReceiveProductDetails", "{\"error\": \"json_exception\"}");
        }
    }


    // 發送訊息給 Unity
    private void sendMessageToUnity(String method, String message) {
        // Every reply in this class passes through here. UnitySendMessage invokes the named method
        // on the named GameObject with the message as its single string argument.
        Log.d(TAG, "發送訊息到 Unity: " + method + " -> " + message);
        UnityPlayer.UnitySendMessage("GooglePlayBillingBridge", method, message);
    }


}
