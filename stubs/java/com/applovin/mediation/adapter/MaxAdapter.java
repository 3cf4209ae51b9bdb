// Stand-in for AppLovin MAX's adapter API (com.applovin.mediation.adapter.MaxAdapter).
package com.applovin.mediation.adapter;

import android.app.Activity;

import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;

public interface MaxAdapter {
    /**
     * Only success is defined here; MAX also has failure and other states.
     */
    enum InitializationStatus { INITIALIZED_SUCCESS }

    interface OnCompletionListener {
        void onCompletion(InitializationStatus status, String errorMessage);
    }

    void initialize(MaxAdapterInitializationParameters parameters, Activity activity, OnCompletionListener listener);

    String getSdkVersion();

    String getAdapterVersion();

    void onDestroy();
}
