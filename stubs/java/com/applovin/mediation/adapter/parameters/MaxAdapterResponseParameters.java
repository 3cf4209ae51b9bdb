// Stand-in for AppLovin MAX's adapter load parameters (com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters).
package com.applovin.mediation.adapter.parameters;

import android.os.Bundle;

public interface MaxAdapterResponseParameters {
    String getThirdPartyAdPlacementId();

    Bundle getCustomParameters();
}
