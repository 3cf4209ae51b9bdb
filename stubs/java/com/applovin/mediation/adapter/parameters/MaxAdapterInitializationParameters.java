// Stand-in for AppLovin MAX's adapter init parameters (com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters).
package com.applovin.mediation.adapter.parameters;

public interface MaxAdapterInitializationParameters {
}
