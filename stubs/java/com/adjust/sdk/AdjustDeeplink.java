// Stand-in for the Adjust SDK's AdjustDeeplink.
package com.adjust.sdk;

import android.net.Uri;

public class AdjustDeeplink {
    final Uri url;

    public AdjustDeeplink(Uri url) { this.url = url; }
}
