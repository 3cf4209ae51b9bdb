package unnamed;

/**
 * Mediation settings: the saved floor bucket, and how many refresh ticks a banner stays before a
 * native ad may replace it.
 */
public final class MediationSettings {
    public static int nativeSwapThreshold = 3;

    public static int getSavedBucketId() {
        return AppUtils.getPrefs().getInt("admob_mediation_bucket_id", 0);
    }
}
