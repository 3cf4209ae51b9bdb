// Stand-in for Play Games Services v2's sign-in client (zzcv): a plain sign-in that succeeds or not as set.
package com.google.android.gms.internal.games_v2;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class zzcv {
    /** Whether the player is signed in, and whether an explicit sign-in succeeds. */
    public static volatile boolean authenticated = false;
    public static volatile boolean signInSucceeds = true;
    public final zzcv a = this;

    /** Checks the sign-in state. */
    public Task<AuthenticationResult> a() { return Tasks.forResult(new AuthenticationResult(authenticated)); }

    /** Signs in. */
    public Task<AuthenticationResult> N() {
        // A sign-in that does not succeed (the player cancels it) completes unauthenticated.
        if (!signInSucceeds) return Tasks.forResult(new AuthenticationResult(false));
        authenticated = true;
        return Tasks.forResult(new AuthenticationResult(true));
    }
}
