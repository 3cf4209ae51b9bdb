// Stand-in for the next-gen Google Mobile Ads SDK's event callback of banner and native ads (paid events only).
package com.google.android.libraries.ads.mobile.sdk.common;

import unnamed.AdValue;

public interface AdEventCallback {
    void onAdPaid(AdValue value);
}
