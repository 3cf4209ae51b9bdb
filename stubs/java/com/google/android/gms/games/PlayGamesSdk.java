// Stand-in for Play Games Services v2's PlayGamesSdk.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    public static void initialize(Context context) { }
}
