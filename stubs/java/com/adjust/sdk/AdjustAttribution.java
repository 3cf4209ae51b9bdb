// Stand-in for the Adjust SDK's AdjustAttribution (com.adjust.sdk).
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
    public String campaign;
    public String trackerName;
    public String adgroup;
    public String creative;
}
