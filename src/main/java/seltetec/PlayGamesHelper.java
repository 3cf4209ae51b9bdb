/*
 * Wraps Play Games sign-in, player loading, achievements, leaderboard and cloud-save requests for
 * one activity, driven by string actions passed to performAction. Construction fetches the sign-in
 * and players clients on the main thread, initializes the SDK at most once per process through a
 * static flag, and starts a sign-in check whose result goes to a PlayGamesCallback. Most actions
 * need a live activity and post a runnable to the main-looper handler; destroy skips that check
 * and clears the queue, the clients and the activity reference.
 */
package seltetec;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.internal.games_v2.zzcv;
import com.google.android.gms.internal.games_v2.zzfk;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AchievementMilestone;
import unnamed.ActivityActionRunnable;
import unnamed.CloudSaveRunnable;
import unnamed.HelperRunnable;
import unnamed.LevelActionRunnable;
import unnamed.PlayGamesCallback;
import unnamed.PlayTaskListener;

/**
 * Handles PlayGamesSdk initialization and provides helper methods
 * for Google Play Games achievement unlocking, leaderboard submission,
 * and current player loading.
 */
public class PlayGamesHelper {

    /**
     * Static, so PlayGamesSdk.initialize runs once per process however many helpers are created.
     */
    public static final AtomicBoolean sdkInitialized = new AtomicBoolean(false);

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * currentActivity treats a cleared reference or a destroyed activity as absent.
     */
    public final WeakReference<Activity> activityRef;
    public zzcv signInClient;
    public zzfk playersClient;
    public int currentLevel = 0;
    public boolean signedIn = false;

    public PlayGamesHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
        initGamesClients();
    }

    public final void initGamesClients() {
        var activity = currentActivity();
        if (activity == null) return;

        // PlayGames methods are called on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread a HelperRunnable is posted and this call returns, so the clients
            // stay null until main-thread work sets them.
            mainHandler.post(new HelperRunnable(this, (byte) 3));
            return;
        }

        // Obtain the sign-in and players clients
        signInClient = PlayGames.b();
        playersClient = PlayGames.d();

        // Initialize the SDK once
        var context = activity.getApplicationContext();
        // Only the first caller initializes the SDK, while the clients above are fetched on every
        // call.
        if (sdkInitialized.compareAndSet(false, true)) {
            PlayGamesSdk.initialize(context);
        }

        // Without a sign-in client no status check starts, and signedIn keeps its current value.
        if (signInClient == null) {
            return;
        }

        // Check sign-in state; the callback handles the result
        var task = signInClient.a();
        task.addOnCompleteListener(new PlayGamesCallback(this, (byte) 2));
    }

    public final Activity currentActivity() {
        var activity = activityRef.get();
        if (activity == null || activity.isDestroyed()) return null;
        return activity;
    }

    public final void loadCurrentPlayer() {
        // Does nothing before the players client is set or after destroy has cleared it.
        if (playersClient == null) {
            return;
        }
        playersClient.b(false)
                .onSuccessTask(new PlayGamesCallback(this, (byte) 1))
                .addOnSuccessListener(new PlayGamesCallback(this, (byte) 3))
                .addOnFailureListener(new PlayTaskListener((byte) 11));
    }

    /**
     * Dispatch a Play Games action string.
     */
	public void performAction(String action, String param) {
		// Allow cleanup even if activity is already destroyed
		if ("destroy".equals(action)) {
			// Pending main-thread runnables are dropped first, so none run against the cleared
			// clients.
			mainHandler.removeCallbacksAndMessages(null);
			signInClient = null;
			playersClient = null;
			signedIn = false;
			activityRef.clear();
			return;
		}

		var activity = currentActivity();
		if (activity == null) return;

		switch (action) {
            case "sync_achievements": {
                // Numeric actions use Integer.parseInt, so a null or non-numeric param throws
                // NumberFormatException to the caller.
                int level = Integer.parseInt(param);
                runOnMainThread(new LevelActionRunnable(this, activity, level, (byte) 1));
                break;
            }
            case "unlock_achievement": {
                // param = achievement ID string
                if (param != null) {
                    var achClient = PlayGames.a();
                    achClient.a(param);
                }
                break;
            }
            case "submit_score": {
                int level = Integer.parseInt(param);
                runOnMainThread(new LevelActionRunnable(this, activity, level, (byte) 2));
                break;
            }
            case "cloud_save": {
                if (param != null) {
                    runOnMainThread(new CloudSaveRunnable(this, param, (byte) 1));
                }
                break;
            }
            case "set_level": {
                // Store the current level
                currentLevel = Integer.parseInt(param);
                runOnMainThread(new LevelActionRunnable(this, activity, currentLevel, (byte) 0));
                break;
            }
            case "open_achievements": {
                runOnMainThread(new ActivityActionRunnable(this, activity, (byte) 0));
                break;
            }
            case "open_leaderboard": {
                runOnMainThread(new ActivityActionRunnable(this, activity, (byte) 1));
                break;
            }
            default: {
                break;
            }
        }
    }

    public static void syncAchievements(Activity activity, int level) {
        var prefs = unnamed.AppUtils.getPrefs();
        int lastSynced = prefs.getInt("ach_synced_upto_level", 0);
        // Unlocks every milestone in (lastSynced, level] and saves the highest one; with 10
        // stored, level 25 and milestones 5, 20 and 30, only 20 is unlocked and 20 is saved, and a
        // repeat call with 25 unlocks nothing.
        if (level <= lastSynced) return;

        var achClient = PlayGames.a();
        int maxSynced = lastSynced;
        for (var entry : AchievementMilestone.values()) {
            int milestone = entry.level;
            if (milestone <= level && milestone > lastSynced) {
                String achievementId = activity.getString(entry.achievementIdRes);
                achClient.a(achievementId);
                if (milestone > maxSynced) maxSynced = milestone;
            }
        }
		// When no milestone fell in range the stored value is kept, so the loop runs again on the
		// next call with a higher level.
		if (maxSynced <= lastSynced) return;
		prefs.edit().putInt("ach_synced_upto_level", maxSynced).apply();
	}

	// ── Main-thread runner helpers ──
	public final void runOnMainThread(Runnable r) { mainHandler.post(r); }
}
