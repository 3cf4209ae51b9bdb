// Stand-in for AppLovin MAX's adapter listener (com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener).
package com.applovin.mediation.adapter.listeners;

import com.applovin.mediation.adapter.MaxAdapterError;

public interface MaxAdViewAdapterListener {
    void onAdViewAdLoadFailed(MaxAdapterError error);
}
