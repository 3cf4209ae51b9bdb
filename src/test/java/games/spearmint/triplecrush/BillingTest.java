/*
 * Checks the purchase bridge between JNIHelper and the game engine, using the activity from
 * GameScreenTestBase. AxmolEngine.nativeCalls records every callback into the engine, so each test
 * compares it with expected handlePurchase lines. Without a replacement store, every purchase
 * reports failure and prices read as fixed dollar strings. PaidBillingClient replaces
 * activity.billingClient with an in-memory store. It connects at once and answers every call
 * synchronously. It prices coins at 1,99 € and anything else at 4,99 €. It records consumed and
 * acknowledged tokens, and it can simulate a user cancelling.
 */
package games.spearmint.triplecrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.axmol.lib.AxmolEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingTest extends GameScreenTestBase {

    @Test
    public void unpaidStoreAnswersEveryPurchaseAsFailed() {
        // Of these three calls, only startPurchase reaches the engine, as a failed handlePurchase;
        // restore and acknowledge report nothing.
        JNIHelper.startPurchase("iap_coins");
        JNIHelper.restorePurchase();
        JNIHelper.acknowledgePurchase("iap_coins", "order", false);
        idle(0);
        assertEquals(Collections.singletonList("handlePurchase(iap_coins, false)"), AxmolEngine.nativeCalls);
        // Prices come back as a JSON object keyed by product id.
        assertEquals("{\"iap_premium\":\"$4.99\",\"iap_coins\":\"$1.99\"}", JNIHelper.getLocalPrice());
    }

    @Test
    public void paidPurchasesAreReportedThenConsumedOrAcknowledged() {
        // The activity is passed as the store's PurchasesUpdatedListener, so purchase results go
        // straight back to it.
        PaidBillingClient store = new PaidBillingClient(activity);
        activity.billingClient = store;
        // "unknown" goes through the same call, yet the engine gets false for it.
        for (String productId : List.of("iap_coins", "iap_premium", "unknown")) {
            JNIHelper.startPurchase(productId);
            idle(0);
        }
        // Prices now come from the store's product details.
        assertEquals("{\"iap_premium\":\"4,99 €\",\"iap_coins\":\"1,99 €\"}", JNIHelper.getLocalPrice());
        assertEquals(List.of("handlePurchase(iap_coins, true)", "handlePurchase(iap_premium, true)",
                "handlePurchase(unknown, false)"), AxmolEngine.nativeCalls);

        // Coins are consumed by token, and premium is acknowledged.
        JNIHelper.acknowledgePurchase("iap_coins", "order1", false);
        JNIHelper.acknowledgePurchase("iap_premium", "order2", false);
        // The repeated premium acknowledge does not add a second entry to acknowledged.
        JNIHelper.acknowledgePurchase("iap_premium", "order2", false);
        idle(0);
        assertEquals(List.of("token-iap_coins"), store.consumed);
        assertEquals(List.of("token-iap_premium"), store.acknowledged);

        AxmolEngine.nativeCalls.clear();
        // Restore reports the purchases the store still owns. The consumed coins are gone, so only
        // premium is reported.
        JNIHelper.restorePurchase();
        idle(0);
        assertEquals(List.of("handlePurchase(iap_premium, true)"), AxmolEngine.nativeCalls);
    }

    @Test
    public void cancelledPurchaseIsReportedAsFailed() {
        PaidBillingClient store = new PaidBillingClient(activity);
        // cancel makes launchBillingFlow report USER_CANCELED with no purchases.
        store.cancel = true;
        activity.billingClient = store;
        JNIHelper.startPurchase("iap_premium");
        idle(0);
        assertEquals(List.of("handlePurchase(iap_premium, false)"), AxmolEngine.nativeCalls);
    }

    /** A store that takes payment, set up by the tests alone. */
    static class PaidBillingClient extends BillingClient {

        /**
         * One shared OK result for every successful response.
         */
        private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();

        final PurchasesUpdatedListener listener;
        /**
         * Consume removes a purchase, acknowledge swaps in an acknowledged copy, and
         * queryPurchasesAsync returns a copy of this list.
         */
        final List<Purchase> owned = new ArrayList<>();
        final List<String> consumed = new ArrayList<>();
        final List<String> acknowledged = new ArrayList<>();
        /**
         * Stays false until startConnection sets it and reports setup finished.
         */
        boolean ready;
        boolean cancel;

        PaidBillingClient(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void startConnection(BillingClientStateListener stateListener) {
            // Ready is set before the callback runs, so code in the callback already sees a
            // connected store.
            ready = true;
            stateListener.onBillingSetupFinished(OK);
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
            List<ProductDetails> details = new ArrayList<>();
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                // Coins get 1,99 €, and any other product id gets 4,99 €.
                details.add(new ProductDetails(product.getProductId(), product.getProductId().equals("iap_coins") ? "1,99 €" : "4,99 €"));
            }
            detailsListener.onProductDetailsResponse(OK, details);
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // Only the first product in the flow parameters is used.
            String productId = params.getProductDetailsParamsList().get(0).getProductDetails().getProductId();
            if (cancel) {
                // Only the listener learns of the cancel, with null purchases.
                listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.USER_CANCELED).build(), null);
            } else {
                // The new purchase has token "token-" plus the id, is PURCHASED and not yet
                // acknowledged, and is owned before the listener hears of it.
                Purchase purchase = new Purchase(productId, "token-" + productId, Purchase.PurchaseState.PURCHASED, false);
                owned.add(purchase);
                listener.onPurchasesUpdated(OK, Collections.singletonList(purchase));
            }
            // Returns OK even on cancel.
            return OK;
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
            acknowledged.add(params.getPurchaseToken());
            // Purchases are rebuilt with acknowledged set to true, keeping the product, token and
            // state.
            owned.replaceAll(p -> p.getPurchaseToken().equals(params.getPurchaseToken())
                    ? new Purchase(p.getProducts().get(0), p.getPurchaseToken(), p.getPurchaseState(), true) : p);
            ackListener.onAcknowledgePurchaseResponse(OK);
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
            consumed.add(params.getPurchaseToken());
            // Removing the purchase keeps a consumed product out of later queries.
            owned.removeIf(p -> p.getPurchaseToken().equals(params.getPurchaseToken()));
            consumeListener.onConsumeResponse(OK, params.getPurchaseToken());
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
            // Hands out a copy, so the listener cannot change owned.
            purchasesListener.onQueryPurchasesResponse(OK, new ArrayList<>(owned));
        }
    }
}
