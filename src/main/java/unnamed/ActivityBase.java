package unnamed;

/**
 * The game screen as the engine sees it: the entry points the game calls.
 */
public abstract class ActivityBase extends ActivityWrapper {
    public abstract void initAds(int level, int session, boolean sound, boolean heavyAdsUser, boolean topBanner);

    public abstract void launchRateFlow();

    public abstract void openMoreApps();
}
