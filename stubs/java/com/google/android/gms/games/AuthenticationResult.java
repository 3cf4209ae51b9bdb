// Stand-in for Play Games Services v2's AuthenticationResult.
package com.google.android.gms.games;

public final class AuthenticationResult {
    /** Whether the player is authenticated. */
    public final boolean a;

    public AuthenticationResult(boolean authenticated) { this.a = authenticated; }
}
