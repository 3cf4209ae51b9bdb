// Stand-in for AppLovin MAX's ad view listener (com.applovin.mediation.MaxAdViewAdListener).
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
}
