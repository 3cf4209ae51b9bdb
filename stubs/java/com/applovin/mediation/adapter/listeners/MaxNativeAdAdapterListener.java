// Stand-in for AppLovin MAX's adapter listener (com.applovin.mediation.adapter.listeners.MaxNativeAdAdapterListener).
package com.applovin.mediation.adapter.listeners;

import com.applovin.mediation.adapter.MaxAdapterError;

public interface MaxNativeAdAdapterListener {
    void onNativeAdLoadFailed(MaxAdapterError error);
}
