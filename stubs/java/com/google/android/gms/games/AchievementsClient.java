// Stand-in for Play Games Services v2's AchievementsClient: keeps the unlocked achievement ids.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AchievementsClient {
    public final Set<String> unlocked = Collections.synchronizedSet(new LinkedHashSet<>());

    /** Unlocks an achievement. */
    public void a(String id) { unlocked.add(id); }

    /** The intent of the achievements screen. */
    public Task<Intent> b() { return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS")); }
}
