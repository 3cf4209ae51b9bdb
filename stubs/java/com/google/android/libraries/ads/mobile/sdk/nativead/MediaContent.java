// Stand-in for the next-gen Google Mobile Ads SDK's native media content.
package com.google.android.libraries.ads.mobile.sdk.nativead;

public final class MediaContent {
}
