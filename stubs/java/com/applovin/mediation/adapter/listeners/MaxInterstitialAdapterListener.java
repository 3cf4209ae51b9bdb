// Stand-in for AppLovin MAX's adapter listener (com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener).
package com.applovin.mediation.adapter.listeners;

import com.applovin.mediation.adapter.MaxAdapterError;

public interface MaxInterstitialAdapterListener {
    void onInterstitialAdLoadFailed(MaxAdapterError error);
}
