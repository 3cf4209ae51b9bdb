// Stand-in for AppLovin MAX's adapter listener (com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener).
package com.applovin.mediation.adapter.listeners;

import com.applovin.mediation.adapter.MaxAdapterError;

public interface MaxRewardedAdapterListener {
    void onRewardedAdLoadFailed(MaxAdapterError error);
}
