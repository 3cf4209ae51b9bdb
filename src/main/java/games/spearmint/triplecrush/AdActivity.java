/*
 * Runs the game's ads through AppLovin MAX, with optional Amazon APS bids in front of each MAX
 * load, an InMobi audio ad and an offline interstitial fallback, and reports ad revenue to Adjust
 * and Firebase. Loading is chained: once session_count exceeds 1, the SDK init callback starts
 * rewarded and native loading, each rewarded load result calls queueAdLoading, which creates the
 * interstitial on one call and the MREC on a later one, and afterwards reloads an MREC left
 * pending. One shared revenue listener is attached to every MAX ad object, holds MREC revenue back
 * until showMREC displays that MREC, and rolls fullscreen totals into persisted counters. MREC and
 * native ads share one slot, and showMREC and hideMREC choose between them by comparing the static
 * prices in MediationAdapter. Flags such as mMRECLoaded, mMRECShowing, mPendingMRECLoading and
 * mINTRShownFlag coordinate these steps across delayed callbacks.
 */
package games.spearmint.triplecrush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.ads.AdSettings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.AudioStatus;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiAudio;
import com.inmobi.ads.listeners.AudioAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import games.spearmint.MediationAdapter;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Abstract, so a concrete activity must extend it; most public entry points wrap their work in run
 * before touching views or ad objects.
 */
public abstract class AdActivity extends FirebaseActivity {
    /**
     * Set by the InMobi load listener, cleared on load failure or when showRewardedAudio starts
     * playback; isAdAvailable(3) reports it.
     */
    private boolean mAudioAdAvailable = false;
    static final String MAX_BANNER = "YOUR_MAX_BANNER_AD_UNIT_ID";
    static final String MAX_MREC = "YOUR_MAX_MREC_AD_UNIT_ID";
    static final String MAX_INTERSTITIAL = "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID";
    static final String MAX_REWARDED = "YOUR_MAX_REWARDED_AD_UNIT_ID";
    static final String MAX_NATIVE_MEDIUM = "YOUR_MAX_NATIVE_AD_UNIT_ID";

    static final String APS_APP_ID = "YOUR_APS_APP_ID";
    static final String APS_BANNER = "YOUR_APS_BANNER_SLOT_ID";
    static final String APS_MREC = "YOUR_APS_MREC_SLOT_ID";
    static final String APS_INTR_VIDEO = "YOUR_APS_INTERSTITIAL_SLOT_ID";
    static final String APS_RV_VIDEO = "YOUR_APS_REWARDED_SLOT_ID";

    /**
     * Feature switches read as numbers: APS bidding is skipped only when APS_ENABLED is 0, the
     * offline interstitial is used only when OFFLINE_ADS is exactly 1, and audio ads load only
     * when RV_AUDIO is nonzero. Being public static, they affect the next load or show call that
     * reads them.
     */
    public static long APS_ENABLED = 1;
    public static long OFFLINE_ADS = 1;
    public static long RV_AUDIO = 0;

    /**
     * Loaded from the ad_enabled preference in onCreate; once removeAds clears it, queueAdLoading
     * and createNativeAd stop creating or reloading ads.
     */
    private boolean mAdEnabled = false;
    private MaxAdView mMaxBanner = null;
    private MaxAdView mMaxMREC = null;
	/**
	 * mMRECLoaded means a hidden MREC is ready for showMREC, mMRECShowing means it is on screen,
	 * and mPendingMRECLoading asks for a reload that queueAdLoading or the delayed task in
	 * hideMREC performs, whichever runs first and clears it.
	 */
	boolean mMRECLoaded = false;
	boolean mPendingMRECLoading = false;
    /**
     * Set when an interstitial is shown and cleared by hideMREC, so the 2-second reload scheduled
     * there is skipped if an interstitial appears in between; the pending flag then stays set for
     * queueAdLoading.
     */
    boolean mINTRShownFlag = false;
	boolean mMRECShowing = false;
    private MaxInterstitialAd mMaxInterstitial = null;
    /**
     * Retry counters for exponential backoff; each is reset to 0 by the matching successful load.
     */
    int mInterstitialRetryAttempt = 0;
    private MaxRewardedAd mMaxRewarded = null;
    int mRewardedRetryAttempt = 0;
    int mNativeRetryAttempt = 0;
    /**
     * Taken from SystemClock.elapsedRealtime in showRewardVideo and compared in the rewarded
     * onAdHidden, so wall-clock changes do not affect the 25-second rule.
     */
    long mRewardedStartTime = 0;
    /**
     * Guards handleRewardedAdCompleted so the reward is delivered once per showing even if both
     * onUserRewarded and the 25-second rule in onAdHidden fire.
     */
    boolean mRewardConsumed = false;
    private SharedPreferences mPreferences;
    /**
     * MREC revenue captured by the listener and held until showMREC displays that MREC; both are
     * cleared once sent.
     */
    AdjustAdRevenue mAdjustMRECRevenue = null;
    Bundle mFirebaseMRECRevenue = null;

    MaxAdRevenueListener mMaxAdRevenueListener = null;
    private boolean mMAXInitilized = false;
    /**
     * Revenue of every non-MREC ad plus each displayed MREC since the last fullscreen impression;
     * the next interstitial or rewarded impression logs it as fullscreen_ad_view and resets it to
     * 0.
     */
    double mAggregateAdRevenue = 0;

    /**
     * Persisted as count_fs and ad_rev_fs2; mAdRevFS2 accumulates like mAggregateAdRevenue but is
     * reported and reset only on every second fullscreen impression.
     */
    private int mCountFS = 0;
    private double mAdRevFS2 = 0.0;

    /**
     * Country code from the MAX configuration; empty until SDK initialization completes, so
     * getCountryMAX returns an empty string before that.
     */
    private String mCountryCode = "";

    /**
     * The loader lives as long as the activity, nativeAd and mNativeAdView hold the latest loaded
     * ad, and nativeContainer is the slot view, which stays null on tablets or short screens so
     * the native path stays off.
     */
    private MaxNativeAdLoader nativeAdLoader = null;
    private MaxAd nativeAd = null;
    private MaxNativeAdView mNativeAdView = null;
    private FrameLayout nativeContainer = null;

    int mMrecCount = 0;
    /**
     * Unix time in seconds of the last shown interstitial, persisted as last_inter_time and used
     * by isAdAvailable for the 600-second offline rule.
     */
    long mLastInterShownTime = 0;
    boolean mSoundEnabled = true;
    /**
     * True while the loaded MREC carries the creative id checked in onAdLoaded; while set, the
     * listener does not stash that MREC's revenue.
     */
    private boolean mFakeMrec = false;

    @Override
    public String getCountryMAX() {
        return mCountryCode;
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);

        // Sound settings come from the game's own preference file, while ad state lives in the
        // default shared preferences.
        SharedPreferences gameActivitySettings = getSharedPreferences("Cocos2dxPrefsFile", MODE_PRIVATE);
        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mAdEnabled = mPreferences.getBoolean("ad_enabled", true);
        mLastInterShownTime = mPreferences.getLong("last_inter_time", 0);
        mCountFS = mPreferences.getInt("count_fs", 0);
        // Stored as a string because SharedPreferences has no double type; the revenue listener
        // writes it back with String.valueOf.
        mAdRevFS2 = Double.parseDouble(mPreferences.getString("ad_rev_fs2", "0.0"));

        // APS is configured before MAX starts, naming MAX as the mediating network and listing the
        // MRAID versions it may render.
        AdRegistration.getInstance(APS_APP_ID, this);
        AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
        AdRegistration.setMRAIDSupportedVersions(new String[] { "1.0", "2.0", "3.0" });
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
        AdSettings.setDataProcessingOptions(new String[] {});

        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );

        // Ads start muted only when both music and sound are off; either one on keeps ad audio.
        if(!gameActivitySettings.getBoolean("music_enabled", true)
                && !gameActivitySettings.getBoolean("sound_enabled", true))
        {
            AppLovinSdk.getInstance(this).getSettings().setMuted(true);
            mSoundEnabled = false;
        }

        AppLovinSdk.initializeSdk( this, configuration -> {
            // AppLovin SDK is initialized, start loading ads
            mMAXInitilized = true;
            // mCountryCode is filled only here, after initialization has delivered the SDK
            // configuration.
            mCountryCode = AppLovinSdk.getInstance(AdActivity.this).getConfiguration().getCountryCode();

            // A targeting keyword is set only for the US; other countries get no keywords.
            if(mCountryCode.equalsIgnoreCase("US") )
                AppLovinSdk.getInstance(this).getTargetingData().setKeywords(Collections.singletonList("country:us"));

            // Runs 1 second later; rewarded loading, which also starts native loading and through
            // queueAdLoading the interstitial and MREC, is skipped while session_count is 0 or 1.
            run(() -> {
                int sessionCount = gameActivitySettings.getInt("session_count", 0);
                if(sessionCount > 1) {
                    createRewardedAd();
                }
                loadInMobiAudioAd();
            }, 1000);
        } );

        /*
            The `MaxAdRevenueListener` only needs to be initialized once and can be used for all ads.
         */
        mMaxAdRevenueListener = ad -> {
            double revenue = ad.getRevenue();

            // Negative revenue is dropped before any reporting or counting.
            if ( revenue < 0 )
            {
                return;
            }

            // Send Ad Revenue to Adjust
            AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
            adjustAdRevenue.setRevenue(revenue, "USD"); // setRevenue(double amount, String currency);
            adjustAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
            adjustAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
            adjustAdRevenue.setAdRevenuePlacement(ad.getPlacement());

            // Send Ad Revenue to FireBase
            Bundle bundle = new Bundle();
            bundle.putString("ad_platform", "appLovin");
            bundle.putString("ad_source", ad.getNetworkName());
            bundle.putString("ad_format", ad.getFormat().getLabel());
            bundle.putString("ad_unit_name", ad.getAdUnitId());
            bundle.putDouble("value", revenue);
            bundle.putString("currency", "USD");

            // A hidden MREC's revenue is stashed for showMREC instead of being reported, and a
            // later MREC load overwrites an unshown one; while mFakeMrec is set it is discarded.
            if(ad.getAdUnitId().equalsIgnoreCase(MAX_MREC)) {
                if(!mFakeMrec) {
                    mAdjustMRECRevenue = adjustAdRevenue;
                    mFirebaseMRECRevenue = bundle;
                }
            }
            else {
                // All other formats report at once and add to both fullscreen accumulators.
                Adjust.trackAdRevenue(adjustAdRevenue);
                FirebaseAnalytics.getInstance(this).logEvent("ad_impression", bundle);
                mAggregateAdRevenue += revenue;
                mAdRevFS2 += revenue;
            }

            // Example: a banner earning 0.002 followed by an interstitial earning 0.01 gives
            // fullscreen_ad_view a value of 0.012; on the second fullscreen impression
            // fs_ad_view_2x reports everything accumulated since the previous pair.
            if(ad.getAdUnitId().equalsIgnoreCase(MAX_INTERSTITIAL)
                    || ad.getAdUnitId().equalsIgnoreCase(MAX_REWARDED)) {
                // Fire a 'fullscreen_ad_view' when interstitial or rewarded ads were impressed
                Bundle bundle2 = new Bundle();
                bundle2.putDouble("value", mAggregateAdRevenue);
                bundle2.putString("currency", "USD");
                FirebaseAnalytics.getInstance(this).logEvent("fullscreen_ad_view", bundle2);
                mAggregateAdRevenue = 0;
                // The count survives restarts through count_fs, so the pairing continues across
                // sessions.
                mCountFS++;
                if(mCountFS % 2 == 0) // Every second fullscreen ad.
                {
                    Bundle bundle3 = new Bundle();
                    bundle3.putDouble("value", mAdRevFS2);
                    bundle3.putString("currency", "USD");

                    FirebaseAnalytics.getInstance(this).logEvent("fs_ad_view_2x", bundle3);
                    mAdRevFS2 = 0;
                }
                // Both values are saved after every fullscreen impression, so a restart resumes
                // the same pairing and partial sum.
                SharedPreferences.Editor editor = mPreferences.edit();
                editor.putString("ad_rev_fs2", String.valueOf(mAdRevFS2));
                editor.putInt("count_fs", mCountFS);
                editor.apply();
            }
        };
    }

    @Override
    public void muteAds(boolean bMute) {
        run(() -> {
            // Also updates mSoundEnabled, which decides whether the offline interstitial starts
            // muted.
            mSoundEnabled = !bMute;
            AppLovinSdk.getInstance(AdActivity.this).getSettings().setMuted( bMute );
        });
    }

	@Override
    public void showBannerAd() {
        run(() -> {
            // Before SDK initialization the call is ignored rather than queued, so the caller must
            // call again later.
            if (!mMAXInitilized)
                return;

            // Later calls only unhide the existing view and resume refresh; the view is created
            // and loaded once.
            if (mMaxBanner != null) {
                mMaxBanner.setVisibility(View.VISIBLE);
                mMaxBanner.startAutoRefresh();
            } else {
                mMaxBanner = new MaxAdView(MAX_BANNER, AdActivity.this);
                // Height is the adaptive banner height converted from dp to pixels, the same value
                // getBannerAdHeight returns, so the game can reserve matching space.
                int height = AppLovinSdkUtils.dpToPx(AdActivity.this, MaxAdFormat.BANNER.getAdaptiveSize(AdActivity.this).getHeight());
                FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
                flParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                mMaxBanner.setLayoutParams(flParams);
                mMaxBanner.setExtraParameter("adaptive_banner", "true");
                mMaxBanner.setBackgroundColor(Color.BLACK);

                mFrameLayout.addView(mMaxBanner);
                mMaxBanner.setRevenueListener( mMaxAdRevenueListener );
                // With APS on, MAX loads only after the APS bid returns; either the response or
                // the error is attached as a local extra parameter and loadAd runs once either
                // way.
                if(APS_ENABLED == 0)
                    mMaxBanner.loadAd();
                else {
                    trackEvent("aps_ad_request", "{\"format\":\"banner\"}");
                    AppLovinSdkUtils.Size size = MaxAdFormat.BANNER.getSize();
                    // The APS slot uses the fixed standard banner size, not the adaptive height
                    // used for the view.
                    DTBAdSize adSize = new DTBAdSize(size.getWidth(), size.getHeight(), APS_BANNER);
                    DTBAdRequest adRequest = new DTBAdRequest();
                    adRequest.setSizes(adSize);
                    adRequest.loadAd(new DTBAdCallback() {
                        @Override
                        public void onFailure(@NonNull AdError adError) {
                            // Log the error and tag it as an Amazon APS error
                            mMaxBanner.setLocalExtraParameter("amazon_ad_error", adError);
                            mMaxBanner.loadAd();
                        }

                        @Override
                        public void onSuccess(@NonNull DTBAdResponse adResponse) {
                            // This is a preferred action - pass in APS response data to the ad we are requesting with MAX
                            mMaxBanner.setLocalExtraParameter("amazon_ad_response", adResponse);
                            mMaxBanner.loadAd();
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getBannerAdHeight() {
        // Recomputed on each call from the adaptive size, so it matches showBannerAd's layout
        // height even before the banner exists.
        return AppLovinSdkUtils.dpToPx(this, MaxAdFormat.BANNER.getAdaptiveSize(this).getHeight());
    }

    @Override
    public void hideBannerAd() {
        run(() -> {
            if (mMaxBanner != null) {
                mMaxBanner.setVisibility(View.GONE);
                // Refresh is stopped so the banner does not keep refreshing while hidden.
                mMaxBanner.stopAutoRefresh();
            }
        });
    }

	/**
	 * Creates the single MREC view, attaches it hidden at the bottom center and starts its first
	 * load; it is called only from queueAdLoading once the interstitial exists.
	 */
	private void createMRECAd() {
        try {
            // The MREC price is cleared before each new MREC so showNativeAd does not compare
            // against an older price.
            MediationAdapter.s_MrecPrice = 0;
            mMaxMREC = new MaxAdView( MAX_MREC, MaxAdFormat.MREC, AdActivity.this );
            int width = AppLovinSdkUtils.dpToPx( AdActivity.this, 300 );
            int height = AppLovinSdkUtils.dpToPx( AdActivity.this, 250 );

            FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams( width, height );
            flParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            mMaxMREC.setLayoutParams( flParams );

            mFrameLayout.addView(mMaxMREC);
            mMaxMREC.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdLoaded(final MaxAd maxAd) {
                    // A loaded MREC stays hidden with refresh stopped, held until showMREC
                    // displays it.
                    mMaxMREC.setVisibility(View.GONE);
                    mMaxMREC.stopAutoRefresh();
                    mMRECLoaded = true;
                    mFakeMrec = false;
                    // A creative with this id sets mFakeMrec and triggers a fresh load 10 seconds
                    // later, which is skipped if the activity has been destroyed by then.
                    if (!TextUtils.isEmpty(maxAd.getCreativeId()) && maxAd.getCreativeId().equalsIgnoreCase("spearmint.xyz")) {
                        mFakeMrec = true;
                        mHandler.postDelayed(() -> {
                            if (!isDestroyed())
                                mMaxMREC.loadAd();
                        }, 10000L);
                    }
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    MediationAdapter.s_MrecPrice = 0;
                    // No direct retry: after 5 seconds the load is only marked pending, and a
                    // later queueAdLoading call performs it.
                    run(() -> mPendingMRECLoading = true, 5000);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                }

                @Override
                public void onAdExpanded(MaxAd ad) {
                }

                @Override
                public void onAdCollapsed(MaxAd ad) {
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                }
            });
            // Assigned before the first load so this view's revenue reaches the shared listener.
            mMaxMREC.setRevenueListener(mMaxAdRevenueListener);
            mMaxMREC.setVisibility(View.GONE);
            if(APS_ENABLED == 0)
                mMaxMREC.loadAd();
            else {
                trackEvent("aps_ad_request", "{\"format\":\"mrec\"}");
                AppLovinSdkUtils.Size size = MaxAdFormat.MREC.getSize();
                DTBAdSize adSize = new DTBAdSize(size.getWidth(), size.getHeight(), APS_MREC);
                DTBAdRequest adRequest = new DTBAdRequest();
                adRequest.setSizes(adSize);
                adRequest.loadAd(new DTBAdCallback() {
                    @Override
                    public void onFailure(@NonNull AdError adError) {
                        // Log the error and tag it as an Amazon APS error
                        mMaxMREC.setLocalExtraParameter("amazon_ad_error", adError);
                        mMaxMREC.loadAd();
                    }

                    @Override
                    public void onSuccess(@NonNull DTBAdResponse adResponse) {
                        // This is a preferred action - pass in APS response data to the ad we are requesting with MAX
                        mMaxMREC.setLocalExtraParameter("amazon_ad_response", adResponse);
                        mMaxMREC.loadAd();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the reference lets the next queueAdLoading call try createMRECAd again.
            mMaxMREC = null;
            mMRECLoaded = false;
        }
    }

    @Override
    public void showMREC() {
        run(() -> {
            // Counted on every call, whether the native ad, the MREC or nothing ends up shown.
            mMrecCount++;

            // Prefer the native ad when it is priced above the MREC.
            if(showNativeAd(false)) {
                return;
            }

            // Example: with an MREC price of 0.5 and a native price of 0.8 the native ad won
            // above; with an MREC price of 0 or 1.0 this branch shows the MREC if one is loaded.
            if (mMaxMREC != null && mMRECLoaded) {
                mMaxMREC.setVisibility(View.VISIBLE);
                mMRECShowing = true;
                mMRECLoaded = false;

                // Stashed revenue is reported only now that the MREC is visible, and is also added
                // to both fullscreen accumulators.
                if (mFirebaseMRECRevenue != null) {
                    mAggregateAdRevenue += mFirebaseMRECRevenue.getDouble("value", 0.0);
                    mAdRevFS2 += mFirebaseMRECRevenue.getDouble("value", 0.0);

                    FirebaseAnalytics.getInstance(this).logEvent("ad_impression", mFirebaseMRECRevenue);
                    mFirebaseMRECRevenue = null;

                    Adjust.trackAdRevenue(mAdjustMRECRevenue);
                    mAdjustMRECRevenue = null;
                }

                // Reset so the shown MREC's price is not reused in the next comparison.
                MediationAdapter.s_MrecPrice = 0;
            } else {
                // Without a loaded MREC, any loaded native ad is shown regardless of price.
                showNativeAd(true);
            }
        });
    }

    @Override
    public void hideMREC() {
        run(() -> {
            // A shown native ad takes priority; hiding it also starts the next native load, and
            // the MREC branch is skipped.
            if(hideNativeAd()) {
                return;
            }

            if (mMaxMREC != null && mMRECShowing) {
                mMaxMREC.setVisibility(View.GONE);
                mMRECShowing = false;
                // Marks a reload as pending, then waits 2 seconds; if an interstitial was shown
                // meanwhile or queueAdLoading already took the pending flag, the delayed task does
                // nothing.
                mPendingMRECLoading = true;
                mINTRShownFlag = false;
                MediationAdapter.s_MrecPrice = 0; // reset mrec price.

                run(() -> {
                    if (!mINTRShownFlag && mPendingMRECLoading) {
                        mPendingMRECLoading = false;
                        mMaxMREC.loadAd();
                    }
                }, 2000);
            }
        });
    }

	/**
	 * Created once from queueAdLoading; afterwards its listener keeps it loaded by reloading on
	 * hide or display failure and backing off on load failure.
	 */
	private void createInterstitialAd() {
        mMaxInterstitial = new MaxInterstitialAd( MAX_INTERSTITIAL, AdActivity.this );
        mMaxInterstitial.setListener( new MaxAdListener()
        {
            @Override
            public void onAdLoaded(final MaxAd maxAd)
            {
                mInterstitialRetryAttempt = 0;
                // Each load result, success or failure, calls queueAdLoading, which then creates
                // the MREC or loads a pending one.
                queueAdLoading();
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
                mInterstitialRetryAttempt++;
                // Backoff is 2^min(6, attempt) seconds: attempt 1 waits 2 s, attempt 3 waits 8 s,
                // attempt 6 and later cap at 64 s.
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, mInterstitialRetryAttempt ) ) );
                run(() -> mMaxInterstitial.loadAd(), delayMillis);
                queueAdLoading();
            }

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error)
            {
                mMaxInterstitial.loadAd();
            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd) { }

            @Override
            public void onAdHidden(final MaxAd maxAd)
            {
                // Interstitial ad is hidden. Pre-load the next ad
                mMaxInterstitial.loadAd();
            }

            @Override
            public void onAdClicked(final MaxAd maxAd) { }
        } );
        mMaxInterstitial.setRevenueListener( mMaxAdRevenueListener );
        if(APS_ENABLED == 0)
            mMaxInterstitial.loadAd();
        else {
            trackEvent("aps_ad_request", "{\"format\":\"interstitial\"}");
            DTBAdRequest adLoader = new DTBAdRequest();
            // APS interstitial bids use a 320x480 video slot.
            adLoader.setSizes(new DTBAdSize.DTBVideo(320, 480, APS_INTR_VIDEO));
            adLoader.loadAd(new DTBAdCallback() {
                @Override
                public void onFailure(@NonNull AdError adError) {
                    // Log the error and tag it as an Amazon APS error
                    mMaxInterstitial.setLocalExtraParameter("amazon_ad_error", adError);
                    mMaxInterstitial.loadAd();
                }

                @Override
                public void onSuccess(@NonNull DTBAdResponse adResponse) {
                    // This is a preferred action - pass in APS response data to the ad we are requesting with MAX
                    mMaxInterstitial.setLocalExtraParameter("amazon_ad_response", adResponse);
                    mMaxInterstitial.loadAd();
                }
            });
        }
    }

    @Override
    public void showInterstitialAd() {
        run(() -> {
            // The fallback branch runs when the interstitial has not been created yet or has no
            // loaded ad.
            if (mMaxInterstitial != null && mMaxInterstitial.isReady()) {
                // The GL thread is notified before showAd, and mINTRShownFlag blocks the delayed
                // MREC reload scheduled by hideMREC.
                runOnGLThread(JNIHelper::handleAdShowing);
                handleInterstitialOpened();
                mINTRShownFlag = true;
                mMaxInterstitial.showAd();

                // Stored in seconds, matching the seconds arithmetic in isAdAvailable.
                mLastInterShownTime = System.currentTimeMillis()/1000;
                SharedPreferences localPreferences = PreferenceManager.getDefaultSharedPreferences(AdActivity.this);
                SharedPreferences.Editor editor = localPreferences.edit();
                editor.putLong("last_inter_time", mLastInterShownTime);
                editor.apply();
            } else {
                // No interstitial available; show the offline ad instead.
                if(OFFLINE_ADS == 1) {
                    // The offline interstitial is a separate activity; the muted extra is added
                    // only when sound was turned off in onCreate or muteAds.
                    trackEvent("offline_ad_impression", "");
                    Intent intent = new Intent(AdActivity.this, InterActivity.class);
                    if (!mSoundEnabled)
                        intent.putExtra("muted", 1);
                    startActivity(intent);
                }
            }
        });
    }

    public void handleInterstitialOpened() {
        run(() -> {
            // The event is skipped while GameActivity.getActivity returns null.
            if (GameActivity.getActivity() == null)
                return;
            String params = "{\"country\":\"" + getCountry() + "\"}";
            trackEvent("interstitial_ad_view", params);
        });
    }

    @Override
    public void createRewardedAd() {
        // Native loading starts together with rewarded loading, so it follows the same trigger.
        createNativeAd();

        mMaxRewarded = MaxRewardedAd.getInstance( MAX_REWARDED, AdActivity.this );
        mMaxRewarded.setListener( new MaxRewardedAdListener()
        {
            @Override
            public void onAdLoaded(final MaxAd maxAd)
            {
                // Rewarded ad is ready to be shown. rewardedAd.isReady() will now return 'true'
                // Reset retry attempt
                mRewardedRetryAttempt = 0;
                trackEvent("rewarded_available", null);
                // Each rewarded load result also calls queueAdLoading, which is the step that
                // first creates the interstitial.
                queueAdLoading();
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
                // Rewarded ad failed to load 
                // use an exponential decay value for the next retry delay.

                if(mRewardedRetryAttempt == 0)
                    trackEvent("rewarded_failed", null);

                mRewardedRetryAttempt++;
                // Same backoff as the interstitial: 2, 4, 8, 16, 32 s, then 64 s for every later
                // attempt.
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, mRewardedRetryAttempt ) ) );

                run(() -> mMaxRewarded.loadAd(), delayMillis);
                queueAdLoading();
            }

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error)
            {
                // Rewarded ad failed to display. We recommend loading the next ad
                mMaxRewarded.loadAd();
            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd)
            {
            }

            @Override
            public void onAdClicked(final MaxAd maxAd)
            {
            }

            @Override
            public void onAdHidden(final MaxAd maxAd)
            {
                // The next rewarded ad is requested before the reward check.
                mMaxRewarded.loadAd();
                // Example: closing at 30000 ms after showRewardVideo grants the reward here;
                // closing at 20000 ms relies on onUserRewarded alone.
                long timePassed = SystemClock.elapsedRealtime() - mRewardedStartTime;
                // Grant the reward when the ad was shown for more than 25 seconds,
                // unless it was already granted.
                if (timePassed > 25000L) {
                    handleRewardedAdCompleted();
                }
            }

            @Override
            public void onRewardedVideoStarted(final MaxAd maxAd) {
            }

            @Override
            public void onRewardedVideoCompleted(final MaxAd maxAd) {
                trackEvent("rewarded_ad_completed", null);
            }

            @Override
            public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward)
            {
                handleRewardedAdCompleted();
            }
        } );

        mMaxRewarded.setRevenueListener( mMaxAdRevenueListener );
        if(APS_ENABLED == 0)
            mMaxRewarded.loadAd();
        else {
            trackEvent("aps_ad_request", "{\"format\":\"rv\"}");
            DTBAdRequest adLoader = new DTBAdRequest();
            // The APS rewarded slot also uses a 320x480 video size.
            adLoader.setSizes(new DTBAdSize.DTBVideo(320, 480, APS_RV_VIDEO));
            adLoader.loadAd(new DTBAdCallback() {
                @Override
                public void onFailure(@NonNull AdError adError) {
                    // Log the error and tag it as an Amazon APS error
                    mMaxRewarded.setLocalExtraParameter("amazon_ad_error", adError);

                    mMaxRewarded.loadAd();
                }

                @Override
                public void onSuccess(@NonNull DTBAdResponse adResponse) {
                    // This is a preferred action - pass in APS response data to the ad we are requesting with MAX
                    mMaxRewarded.setLocalExtraParameter("amazon_ad_response", adResponse);

                    mMaxRewarded.loadAd();
                }
            });
        }
    }

    @Override
    public void showRewardVideo(String type) {
        run(() -> {
            // Does nothing when no rewarded ad is ready; isAdAvailable(2) reports the same check.
            if (mMaxRewarded != null && mMaxRewarded.isReady()) {
                runOnGLThread(JNIHelper::handleAdShowing);
                // The guard and start time are reset before showAd so the listener's checks refer
                // to this showing.
                mRewardConsumed = false;
                mRewardedStartTime = SystemClock.elapsedRealtime();
                // The type serves both as the analytics placement and as the placement passed to
                // showAd.
                handleRewardedAdStarted(type);
                mMaxRewarded.showAd(type);
            }
        });
    }

    public void handleRewardedAdCompleted() {
        run(() -> {
            // Whichever of onUserRewarded or the 25-second rule arrives first delivers the reward;
            // the other call returns here.
            if(mRewardConsumed)
                return;
            mRewardConsumed = true;
            // The game is notified 300 ms later, on the GL thread.
            run(() -> runOnGLThread(JNIHelper::handleWatchVideoCompleted), 300);
        });
    }

    public void handleRewardedAdStarted(String type) {
        run(() -> {
            // Event parameters are a JSON string built by concatenation from the country and the
            // placement type.
            String params = "{\"country\":\"" + getCountry() + "\",\"placement\":\""+type+"\"}";
            trackEvent("rewarded_ad_view", params);
        });
    }

    public void removeAds() {
        run(() -> {
            // The flag is changed in memory and saved, then the banner and whichever of the native
            // ad or MREC is shown are hidden.
            mAdEnabled = false;

            // Save the state of the ad
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putBoolean("ad_enabled", false);
            editor.apply();
            hideBannerAd();
            hideMREC();
        });
    }

    @Override
    public boolean isAdAvailable(int type) {
        // Type 1 is the interstitial, 2 the rewarded ad, 3 the audio ad; any other value gives
        // false.
        if (type == 1) {
            if (mMaxInterstitial != null && mMaxInterstitial.isReady())
                return true;

            // Example: with the last interstitial at 1000 s, the offline ad counts as available
            // from 1601 s on, since the gap must exceed 600 s; with no interstitial ever shown the
            // stored time is 0, so it is available at once.
            long timeNow = System.currentTimeMillis()/1000;
            if(OFFLINE_ADS == 1 && (timeNow - mLastInterShownTime) > 600) // 10 mins
                return true;
        } else if (type == 2) {
            return mMaxRewarded != null && mMaxRewarded.isReady();
        }
        else if (type == 3) {
            return mAudioAdAvailable;
        }

        return false;
    }

    @Override
    public void setConsentGranted(boolean granted) {
        // Consent is passed to AppLovin's privacy settings inside run.
        run(() -> AppLovinPrivacySettings.setHasUserConsent(granted, AdActivity.this));
    }

    /*
        Creates the interstitial first, then the mrec, and afterwards loads a pending mrec
        when none is loaded or currently visible.
     */
    private void queueAdLoading()
    {
        // Nothing is created or reloaded after removeAds.
        if(!mAdEnabled)
        {
            return;
        }
        // Each call does at most one step and returns; the next step waits for the next
        // interstitial or rewarded load callback to call again.
        run(() -> {
            // start interstitial ad loading...
            if(mMaxInterstitial == null) {
                createInterstitialAd();
                return;
            }
            // start mrec ad loading...
            if(mMaxMREC == null) {
                createMRECAd();
                return ;
            }

            // start pending mrec ad loading...
            if(!mMRECLoaded && !mMRECShowing && mPendingMRECLoading) {
                mPendingMRECLoading = false;
                mMaxMREC.loadAd();
            }
        });
    }

    /**
     * Sets up the native slot and loader once; afterwards failed loads retry with backoff and
     * hideNativeAd starts a new load at once.
     */
    void createNativeAd() {
        if(!mAdEnabled)
            return;

        // Native ads are disabled on tablets.
        boolean bTablet = AppLovinSdkUtils.isTablet(this);
        if(bTablet)
            return;

        if(nativeContainer == null) {
            // Price cleared before the first load so showNativeAd never compares against an old
            // value.
            MediationAdapter.s_NativeMrecPrice = 0;
            // Showing and hiding the native ad are handled
            // in showMREC and hideMREC.

            // Use 44% of the screen height, capped at 400dp;
            // skip if that is below the mrec height.
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            @SuppressWarnings("deprecation")
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // Example: a 2400 px tall screen at density 3 gives 1056 px, above the 750 px MREC
            // height and under the 1200 px cap, so 1056 px is used.
            int height = (int)(metrics.heightPixels * 0.44f);

            int mrecheight = AppLovinSdkUtils.dpToPx( this, 250 );
            if(height < mrecheight) {
                // Returning here leaves nativeContainer null, so each later call recomputes and
                // the native path stays off on such screens.
                return;
            }

            int maxHeight = AppLovinSdkUtils.dpToPx( this, 400 );
            if(maxHeight <= height)
                height = maxHeight;

            nativeContainer = new FrameLayout( this );
            FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, height );
            flParams.gravity = Gravity.BOTTOM;
            nativeContainer.setLayoutParams( flParams );

            // Create the native ad loader
            nativeAdLoader = new MaxNativeAdLoader(MAX_NATIVE_MEDIUM, this );
            // Native revenue uses a unit other than MAX_MREC, so the shared listener reports it at
            // once rather than stashing it.
            nativeAdLoader.setRevenueListener( mMaxAdRevenueListener );
            nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                    // Clean up any pre-existing native ad to prevent memory leaks.
                    mNativeRetryAttempt = 0;
                    if (nativeAd != null) {
                        nativeAdLoader.destroy(nativeAd);
                    }
                    nativeAd = ad;
                    mNativeAdView = nativeAdView;
                    // The price captured for this ad is copied to s_NativeMrecFinalPrice.
                    MediationAdapter.s_NativeMrecFinalPrice = MediationAdapter.s_NativeMrecPrice;
                }

                @Override
                public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {

                    // On no fill, jump straight to the longest retry delay.
                    if(mNativeRetryAttempt < 7 && error.getCode() == 204) {
                        // Example: a 204 on attempt 2 jumps to 7, the increment makes 8, and
                        // min(7, 8) gives a 128 s wait; other errors back off through 2, 4, 8 s
                        // and so on up to 128 s.
                        mNativeRetryAttempt = 7;
                    }
                    // Native ad load failed
                    // use an exponential decay value for the next retry delay.
                    mNativeRetryAttempt++;
                    long delayMillis = TimeUnit.SECONDS.toMillis(
                            (long) Math.pow(2, Math.min(7, mNativeRetryAttempt))
                    );

                    // Reset the native price so a stale value is not
                    // compared against the mrec price.
                    MediationAdapter.s_NativeMrecPrice = 0;

                    // A loaded native ad is kept until hideNativeAd discards it; this retry is the
                    // only reload after a failure.
                    run(() -> nativeAdLoader.loadAd(), delayMillis);
                }

                @Override
                public void onNativeAdClicked(final MaxAd ad) {
                }
            });
            nativeAdLoader.loadAd();
        }
    }

    boolean showNativeAd( boolean forced ) {
        // Nothing to show
        if( mNativeAdView == null)
            return false;

        // Skip this.
        if(!forced && (MediationAdapter.s_MrecPrice <= 0 || MediationAdapter.s_MrecPrice >= MediationAdapter.s_NativeMrecPrice))
            return false;

        // Now load the ad in the container.
        if(nativeContainer.getParent() == null)
            mFrameLayout.addView( nativeContainer );

        nativeContainer.removeAllViews();
        // mNativeAdView still points at this view afterwards, so a later forced call re-adds the
        // same ad.
        nativeContainer.addView( mNativeAdView );

        // Finally reset price. since we showed native-mreq.
        MediationAdapter.s_NativeMrecPrice = 0;
        MediationAdapter.s_NativeMrecFinalPrice = 0;
        return true;
    }

    boolean hideNativeAd() {
        // Returns false when nothing is shown, letting hideMREC fall through to the MREC.
        if(nativeContainer == null || nativeContainer.getChildCount() <= 0) {
            return false;
        }

        // Hide native ad only.
        nativeContainer.removeAllViews();
        // The shown ad is dropped and a new load starts at once, so each native ad is shown for
        // one showMREC and hideMREC cycle.
        mNativeAdView = null;

        if(nativeAd != null) nativeAdLoader.destroy(nativeAd);
        MediationAdapter.s_NativeMrecPrice = 0;

        nativeAdLoader.loadAd();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Releases the MAX views, the native loader with its current ad and the audio ad before
        // the parent teardown.
        if ( mMaxBanner != null ) { mMaxBanner.destroy();}
        if ( mMaxMREC != null ) { mMaxMREC.destroy();}
        if ( nativeAdLoader != null ) { if(nativeAd != null) nativeAdLoader.destroy(nativeAd); nativeAdLoader.destroy();}
        if(mInMobiAudio != null) {
            mInMobiAudio.destroy();
            mInMobiAudio = null;
        }
        super.onDestroy();
    }

    /**
     * Returns the top inset in pixels that overlays such as the audio ad should keep clear of.
     */
    public int getTopNonSafeArea() {
        // From Android P the real cutout inset is used, and only when the cutout reports at least
        // one bounding rectangle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout displayCutout = getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null) {
                List<Rect> rects = displayCutout.getBoundingRects();
                if (rects != null && rects.size() != 0) {
                    return displayCutout.getSafeInsetTop();
                }
            }
        }

        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point pt = new Point();
        display.getRealSize(pt);

        float w = pt.x;
        float h = pt.y;

        // Assume a notch on tall screens
        if((h / w) >= 1.98f) {
            // Example: 1080x2160 gives a ratio of 2.0, so 2160 × 0.045 = 97.2 truncates to 97 px;
            // 1080x1920 gives 1.78 and returns 0.
            return (int)(h * 0.045f);
        }

        return 0;
    }

    private InMobiAudio mInMobiAudio = null;
    private double audioAdCPM = 0.0;

    private void loadInMobiAudioAd() {
        // Audio ads stay off while RV_AUDIO is 0; every scheduled retry passes through this check
        // again.
        if(RV_AUDIO == 0)
            return;

        try {
            // Check if activity is destroyed
            if (isDestroyed())
                return;

            // Check SDK initialization
            if (!InMobiSdk.isSDKInitialized()) {
                // Polls every 30 s until the InMobi SDK reports initialization; nothing here
                // initializes it.
                mInMobiAudio = null;
                mHandler.postDelayed(this::loadInMobiAudioAd, 30000);
                return;
            }

            // An existing instance is reused for the next load instead of creating a new view.
            if (mInMobiAudio != null) {
                mInMobiAudio.load();
                return;
            }

            mInMobiAudio = new InMobiAudio(this, 1690034463084L);
            // Requested at 70 by 70, the same numbers the 70 dp layout in showRewardedAudio uses.
            mInMobiAudio.setAudioSize(70, 70);

            mInMobiAudio.setListener(new AudioAdEventListener() {
                @Override
                public void onAdLoadSucceeded(InMobiAudio inMobiAudio, AdMetaInfo info) {
                    super.onAdLoadSucceeded(inMobiAudio, info);
                    // Each callback ignores events that arrive after the activity is destroyed.
                    if (isDestroyed())
                        return;

                    mAudioAdAvailable = true;
                    // The bid divided by 1000 is stored, for example 2.5 becomes 0.0025, and is
                    // later sent as value in inmobi_rewarded_audio_show.
                    audioAdCPM = info.getBid() / 1000.0;
                    trackEvent("inmobi_rewarded_audio_available", "");
                }

                @Override
                public void onAdLoadFailed(InMobiAudio ad, InMobiAdRequestStatus status) {
                    super.onAdLoadFailed(ad, status);
                    if (isDestroyed())
                        return;

                    mAudioAdAvailable = false;
                    // Failed loads retry after 45 s.
                    mHandler.postDelayed(() -> loadInMobiAudioAd(), 45000);
                }

                @Override
                public void onAudioStatusChanged(InMobiAudio ad, AudioStatus status) {
                    super.onAudioStatusChanged(ad, status);
                    if (isDestroyed())
                        return;

                    // Only COMPLETED removes and destroys the view and schedules the next load 25
                    // s later; other statuses are only passed to the base listener.
                    if (status == AudioStatus.COMPLETED) {
                        trackEvent("inmobi_rewarded_audio_completed", "");
                        // Audio finished, clean up
                        mFrameLayout.removeView(mInMobiAudio);
                        mInMobiAudio.destroy();
                        mInMobiAudio = null;
                        // Load next ad after delay
                        mHandler.postDelayed(() -> loadInMobiAudioAd(), 25000);
                    }
                }
            });

            mInMobiAudio.load();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during setup drops the instance and retries in 30 s.
            mInMobiAudio = null;
            mHandler.postDelayed(this::loadInMobiAudioAd, 30000);
        }
    }

    @Override
    public void showRewardedAudio() {
        // Posted to mHandler rather than through run.
        mHandler.post(() -> {
            if (!mAudioAdAvailable || mInMobiAudio == null)
                return;

            String params = "{\"value\":" + audioAdCPM + ",\"currency\":\"USD\"}";
            trackEvent("inmobi_rewarded_audio_show", params);

            // Availability is cleared before showing so a second call before the next successful
            // load does nothing.
            mAudioAdAvailable = false;

            int size = AppLovinSdkUtils.dpToPx(this, 70);
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(size, size);
            params2.gravity = Gravity.TOP | Gravity.END;
            // Placed at the top right, 8 dp from the edge, with a top margin of three quarters of
            // the notch inset; an inset of 97 px gives 72 px.
            params2.setMargins(0, (int)(getTopNonSafeArea() * 0.75f), AppLovinSdkUtils.dpToPx(this, 8), 0);

            mInMobiAudio.setLayoutParams(params2);
            mFrameLayout.addView(mInMobiAudio);
            mInMobiAudio.show();

            // The game is told the audio completed right after show is called, not when the
            // COMPLETED status arrives.
            this.runOnGLThread(JNIHelper::handlePlayAudioCompleted);
        });
    }
}
