// Stand-in for Google Play Billing's QueryPurchasesParams (com.android.billingclient.api).
package com.android.billingclient.api;

public class QueryPurchasesParams {

    private QueryPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        /**
         * The type is ignored here; Play Billing keeps it and requires it.
         */
        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }
}
