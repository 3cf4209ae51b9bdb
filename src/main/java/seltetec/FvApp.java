package seltetec;

import android.app.Application;

import unnamed.CountryListener;
import unnamed.DispatchRunnable;
import unnamed.LifecycleTracker;

/**
 * The game's Application: starts the Adjust tracker and detects the country on a worker thread.
 */
public class FvApp extends Application implements CountryListener {
    public static FvApp instance;
    /** Two-letter upper-case country code, "" until detected or when none is found. */
    public static String countryCode = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LifecycleTracker.init(this);
        new Thread(new DispatchRunnable(this, this)).start();
    }
}
