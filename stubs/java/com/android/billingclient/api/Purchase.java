// Stand-in for Google Play Billing's Purchase (com.android.billingclient.api).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {

    /**
     * Only PURCHASED is defined here; Play Billing also has pending and unspecified states.
     */
    public @interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String productId;
    private final String purchaseToken;
    private final int purchaseState;
    private final boolean acknowledged;

    public Purchase(String productId, String purchaseToken, int purchaseState, boolean acknowledged) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    /**
     * Always one ID here; a Play Billing purchase can list several products.
     */
    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
