// Stand-in for the Adjust SDK's AdjustAdRevenue (com.adjust.sdk).
package com.adjust.sdk;

public class AdjustAdRevenue {
    final String source;
    Double revenue;
    String currency;
    String network;
    String unit;

    public AdjustAdRevenue(String source) { this.source = source; }

    public void setRevenue(Double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setAdRevenueNetwork(String network) { this.network = network; }

    public void setAdRevenueUnit(String unit) { this.unit = unit; }
}
