package games.spearmint.triplecrush;

import android.os.Bundle;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.axmol.lib.AxmolEngine;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store layer of the game activity. It sells the products below through Google Play Billing and
 * reports each purchase to native code through JNIHelper.handlePurchase on the GL thread. The game
 * then calls acknowledgePurchase once it has granted the product.
 */
public abstract class BillingActivity extends BaseGameActivity implements PurchasesUpdatedListener {

    /** The store's products. price is the USD list price, shown until the store's price is known. */
    protected final List<IProduct> products = Arrays.asList(
            new IProduct(0, "iap_premium", "Premium", false, BillingClient.ProductType.INAPP, 4.99, 0),
            new IProduct(1, "iap_coins", "Coins", true, BillingClient.ProductType.INAPP, 1.99, 1000));

    protected BillingClient billingClient;
    private final Map<String, ProductDetails> productDetails = new ConcurrentHashMap<>();
    /** Purchases reported to the game and not yet acknowledged, by product id. */
    private final Map<String, Purchase> purchases = new HashMap<>();
    private String purchasingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (handler == null) {
            return;
        }
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        run(() -> connect(() -> { }));
    }

    /** Connects if needed, loads the product details once connected, then runs next either way. */
    private void connect(Runnable next) {
        if (billingClient.isReady()) {
            next.run();
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    run(next);
                    return;
                }
                List<QueryProductDetailsParams.Product> list = new ArrayList<>();
                for (IProduct product : products) {
                    list.add(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(product.sku).setProductType(product.type).build());
                }
                billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(list).build(),
                        (result, detailsList) -> run(() -> {
                            for (ProductDetails details : detailsList) {
                                productDetails.put(details.getProductId(), details);
                            }
                            next.run();
                        }));
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void reportPurchase(String productId, boolean orderComplete) {
        AxmolEngine.runOnGLThread(() -> JNIHelper.handlePurchase(productId, orderComplete));
    }

    private IProduct findProduct(String productId) {
        for (IProduct product : products) {
            if (product.sku.equals(productId)) {
                return product;
            }
        }
        return null;
    }

    @Override
    public void startPurchase(String productId) {
        run(() -> connect(() -> {
            ProductDetails details = productDetails.get(productId);
            if (details == null) {
                reportPurchase(productId, false);
                return;
            }
            purchasingId = productId;
            BillingFlowParams params = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(
                            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
                    .build();
            if (billingClient.launchBillingFlow(this, params).getResponseCode() != BillingClient.BillingResponseCode.OK) {
                purchasingId = null;
                reportPurchase(productId, false);
            }
        }));
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        run(() -> {
            String productId = purchasingId;
            purchasingId = null;
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                handlePurchases(list);
            } else if (productId != null) {
                reportPurchase(productId, false);
            }
        });
    }

    /** A pending purchase is reported only once it arrives again as purchased. */
    private void handlePurchases(List<Purchase> list) {
        for (Purchase purchase : list) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                for (String productId : purchase.getProducts()) {
                    purchases.put(productId, purchase);
                    reportPurchase(productId, true);
                }
            }
        }
    }

    @Override
    public void restorePurchase() {
        run(() -> connect(() -> billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (result, list) -> run(() -> handlePurchases(list)))));
    }

    /**
     * Called by the game with the product id once the product is granted. A consumable is consumed
     * so that it can be bought again; any other product is acknowledged, unless it already is.
     */
    @Override
    public void acknowledgePurchase(String productId, String orderId, boolean restore) {
        run(() -> {
            Purchase purchase = purchases.remove(productId);
            IProduct product = findProduct(productId);
            if (purchase == null || product == null) {
                return;
            }
            if (product.consumable) {
                billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                        (result, token) -> { });
            } else if (!purchase.isAcknowledged()) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> { });
            }
        });
    }

    /**
     * Returns {"sku": "price", ...} for every product, with the store's localized price where the
     * store has given it and the USD list price otherwise.
     */
    @Override
    public String getLocalizedPrice() {
        JSONObject prices = new JSONObject();
        try {
            for (IProduct product : products) {
                ProductDetails details = productDetails.get(product.sku);
                prices.put(product.sku, details != null
                        ? details.getOneTimePurchaseOfferDetails().getFormattedPrice()
                        : NumberFormat.getCurrencyInstance(Locale.US).format(product.price));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return prices.toString();
    }
}
