// Stand-in for Vungle's ad config.
package com.vungle.ads;

public final class AdConfig {
}
