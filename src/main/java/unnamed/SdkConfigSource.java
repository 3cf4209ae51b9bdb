/*
 * Component that exposes an AdConfig and SDK settings.
 */
package unnamed;

import ads_mobile_sdk.AdConfig;

public interface SdkConfigSource extends SdkComponent {
    AdConfig getAdConfig();

    SdkSettings getSettings();
}
