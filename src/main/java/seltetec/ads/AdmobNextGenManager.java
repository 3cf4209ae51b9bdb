/*
 * Runs banner, MREC, native, interstitial and rewarded ads for one activity on top of preload
 * queues keyed by ad unit. Load methods pick a unit, often by matching a remembered eCPM against
 * bucket lists stored in preferences, then start a preload with a load callback. Show methods poll
 * that queue, attach an event callback, and either add a view to the shared bannerView container
 * or show a fullscreen ad. nativeDisplayMode records which slot, if any, a native ad fills, so the
 * banner and MREC paths can replace it or step aside. Flags such as sdkInitialized, locked,
 * canShow, bannerPaused and resumeRefresh gate tryShowBanner, which runs again through
 * scheduleRefresh, showBanner and onAdClosed. release tears down every queue and view.
 */
package seltetec.ads;

import ads_mobile_sdk.a42;
import ads_mobile_sdk.b63;
import ads_mobile_sdk.l93;
import ads_mobile_sdk.tq1;

import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.ads.AdSettings;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import dev.axmol.lib.AxmolEngine;

import seltetec.PlatformActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActionRunner;
import unnamed.AdFailure;
import unnamed.AdHelper;
import unnamed.AdManagerHolder;
import unnamed.AdRequestBuilder;
import unnamed.AdapterResult;
import unnamed.AdmobListener;
import unnamed.AppUtils;
import unnamed.BannerEventCallback;
import unnamed.BannerFrame;
import unnamed.BannerLoadCallback;
import unnamed.BannerPreload;
import unnamed.BannerRequest;
import unnamed.BannerRequestBuilder;
import unnamed.BannerSize;
import unnamed.BaseAdController;
import unnamed.CommonUtils;
import unnamed.EnumHelper;
import unnamed.FullscreenLoadCallback;
import unnamed.InitRequestInfo;
import unnamed.InterstitialEventCallback;
import unnamed.InterstitialPreload;
import unnamed.ManagerTask;
import unnamed.MediationBucket;
import unnamed.MediationResult;
import unnamed.MediationSettings;
import unnamed.MrecEventCallback;
import unnamed.MrecLoadCallback;
import unnamed.NativeEventCallback;
import unnamed.NativeFormat;
import unnamed.NativeLoadCallback;
import unnamed.NativeOptions;
import unnamed.NativeOptionsBuilder;
import unnamed.NativePollResult;
import unnamed.NativePollSuccess;
import unnamed.NativePreload;
import unnamed.NativeRequest;
import unnamed.NativeRequestBuilder;
import unnamed.NativeViewHolder;
import unnamed.PreloadConfig;
import unnamed.PreloadedAd;
import unnamed.RewardedEventCallback;
import unnamed.RewardedPreload;
import unnamed.SimpleCallback;
import unnamed.StringConcat;
import unnamed.TaskRunnable;

/**
 * Fields such as locked, canShow, topBanner, bannerView, adsEnabled, session and the lastXRevenue
 * values are inherited from BaseAdController and are only read or toggled here.
 */
public class AdmobNextGenManager extends BaseAdController {

    /**
     * isInterBlocked reads this as follows: -1 always counts as loading disabled, 0 counts only
     * once two or more interstitials are queued, and any other value never counts.
     */
    public static long loadDisabledState = 1L;
    /**
     * Empty until loadInterstitial assigns it; getAdStatus and showInterstitial still pass it to
     * the preload calls before then.
     */
    public static String secondaryInterAdUnit = "";
    /**
     * Unit of the primary banner preload; requestBanner destroys the old preload under this unit
     * before replacing it.
     */
    public String primaryBannerAdUnit = "";
    public BannerFrame currentBannerView = null;
    /**
     * tryShowBanner tries the other slot first, so successive banners alternate between primary
     * and secondary when both have ads.
     */
    public boolean lastShownPrimary = false;
    public int primaryFailCount = 0;
    /**
     * Replaced by requestBanner with the slot name plus a style suffix, for example "Secondary
     * (InlineAdaptive)", and handed to BannerEventCallback when that slot's banner is shown.
     */
    public String primaryLabel = "Primary (Normal)";
    public String secondaryBannerAdUnit = "";
    public int secondaryFailCount = 0;
    public String secondaryLabel = "Secondary (Normal)";
    public int retryBaseline = 1;
    public int interRetryCount = 0;
    /**
     * Counts banners actually placed on screen by loadBanner.
     */
    public int bannerLoadCount = 0;
    public String mrecAdUnit = "";
    public BannerFrame mrecView = null;
    /**
     * Fixed on the first loadMrec from the parity of session. True selects the adaptive unit, the
     * "admob_mediation_bucket_mrec" list and the unscaled height.
     */
    public boolean mrecVariantFlag = true;
    /**
     * Set by hideBanner. tryShowBanner shows nothing while it is true, and showBanner or
     * onAdClosed clears it.
     */
    public boolean bannerPaused = false;
    public int mrecLoadAttempts = 0;
    public String nativeAdUnit = "";
    /**
     * The native ad held for display, either polled from the preload queue or already on screen.
     * It stays held after a failed show so the next attempt can reuse it.
     */
    public a42 nativeAd = null;
    /**
     * loadNativeAd returns early while this is true.
     */
    public boolean nativeLoading = false;
    public NativeAdView nativeAdView = null;
    /**
     * 0 when no native ad is displayed, 1 when one fills the banner slot, and 2 when one fills the
     * MREC slot.
     */
    public int nativeDisplayMode = 0;
    /**
     * Reset to 0 whenever a banner or native ad is placed. tryShowBanner swaps a shown banner for
     * a native ad only once this reaches MediationSettings.nativeSwapThreshold.
     */
    public int nativeRequestCount = 0;
    public int nativeLoadCount = 0;
    /**
     * A non-null handler means a refresh has already been posted, so scheduleRefresh starts at
     * most one chain. release nulls both fields.
     */
    public Handler refreshHandler = null;
    public ManagerTask refreshRunnable = null;
    /**
     * eCPM values compared directly with each other, and with lastXRevenue values multiplied by
     * 1000. Each is reset to 0 when its ad type is shown.
     */
    public double interEcpm = 0.0, rewardedEcpm = 0.0, nativeEcpm = 0.0, mrecEcpm = 0.0;
    /**
     * pendingReload is set when showRewarded drops the rewarded unit, and the next showRewarded
     * posts the reload task. resumeRefresh marks a skipped banner refresh that showBanner or
     * onAdClosed should retry.
     */
    public boolean pendingReload = false, rewardedLoading = false, resumeRefresh = false, sdkInitialized = false;
    public String interAdUnit = "";
    /**
     * usingFallback becomes true when an interstitial comes from the secondary unit, and is passed
     * to InterstitialEventCallback.
     */
    public boolean usingFallback = false, mrecPaused = false, interShowing = false;
    public String rewardedAdUnit = "";
    /**
     * Set at the start of release.
     */
    public boolean destroyed = false;

    public AdmobNextGenManager(PlatformActivity activity, Map<String, Object> config) {
        super(activity, config);
    }

    /**
     * Reads the number inside the last pair of parentheses in the winning adapter's instance name,
     * so "Bucket A (2.35)" yields 2.35. A missing result or winner, missing parentheses, or
     * non-numeric text each yield 0.0.
     */
    public static double parseEcpmFromLabel(MediationResult result, int adFormatType) {
        if (result == null) {
            return 0.0;
        }
        AdapterResult winner = result.getLoadedAdapter();
        if (winner == null) {
            return 0.0;
        }
        String label = winner.getSourceInstanceName();
        if (label.isEmpty() || !label.contains("(") || !label.contains(")")) {
            return 0.0;
        }
        // lastIndexOf lets a name such as "x (y) (1.5)" resolve to the final "1.5" rather than
        // "y".
        int start = label.lastIndexOf("(");
        int end = label.lastIndexOf(")");
        // Guards names such as "a) (b", where the last "(" comes after the last ")" and substring
        // would throw.
        if (start > end) {
            return 0.0;
        }
        String ecpmText = label.substring(start + 1, end);
        try {
            return Double.parseDouble(ecpmText);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /**
     * Turns a JSON array of {"id","unit","s","e"} objects into buckets in array order. Null or
     * empty input gives an empty list. The catch ends the loop at the first bad entry, so only the
     * entries before it are returned.
     */
    public static ArrayList parseBucketList(int adTypeId, String bucketJson) {
        ArrayList buckets = new ArrayList();
        if (bucketJson == null || bucketJson.isEmpty()) {
            return buckets;
        }
        try {
            JSONArray arr = new JSONArray(bucketJson);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                MediationBucket bucket = new MediationBucket();
                bucket.id = obj.getInt("id");
                bucket.adUnit = obj.getString("unit");
                bucket.startEcpm = obj.getDouble("s");
                bucket.endEcpm = obj.getDouble("e");
                buckets.add(bucket);
            }
        } catch (Exception e) {
            // malformed bucket data: keep whatever was parsed
        }
        return buckets;
    }

    /**
     * Picks the first bucket in list order whose end eCPM exceeds the value, so the result is the
     * tightest bucket only when the stored list is sorted by "e". With ends 0.5, 2.0 and 5.0, a
     * value of 1.2 picks the second bucket. A value of 0 or below first looks for the bucket with
     * the saved id.
     */
    public static MediationBucket selectBucket(ArrayList bucketList, double ecpmValue) {
        if (ecpmValue <= 0) {
            int savedId = MediationSettings.getSavedBucketId();
            Iterator it = bucketList.iterator();
            while (it.hasNext()) {
                MediationBucket b = (MediationBucket) it.next();
                if (b.id == savedId) {
                    return b;
                }
            }
        }
        // A non-positive value whose saved id matched nothing also lands here. It matches the
        // first bucket whose end is positive.
        Iterator it = bucketList.iterator();
        while (it.hasNext()) {
            MediationBucket b = (MediationBucket) it.next();
            if (ecpmValue < b.endEcpm) {
                return b;
            }
        }
        // An empty list gives null, and callers then keep their default unit and the saved bucket
        // id.
        if (bucketList.isEmpty()) {
            return null;
        }
        // No bucket's end exceeded the value, so the entry chosen by CommonUtils.elementFromEnd
        // with offset 1 is used.
        return (MediationBucket) CommonUtils.elementFromEnd(1, bucketList);
    }

    /**
     * Builds "group : hint", where group is the "mediation_group_name" extra or empty, and hint is
     * the winner's instance name, or its source name when the instance name is empty. With no
     * winner the result ends in " : ".
     */
    public static String describeMediationGroup(MediationResult result) {
        if (result == null) {
            return "";
        }
        BaseBundle extras = result.getExtras();
        String groupName = extras.containsKey("mediation_group_name") ?
            extras.getString("mediation_group_name") : "";

        String hint = "";
        AdapterResult winner = result.getLoadedAdapter();
        if (winner != null) {
            hint = winner.getSourceName();
            String ecpmLabel = winner.getSourceInstanceName();
            if (!ecpmLabel.isEmpty()) {
                hint = ecpmLabel;
            }
        }
        return StringConcat.concat(groupName, " : ", hint);
    }

    /**
     * Produces one indented line per adapter, such as "name [label] 120ms -> ok", or "code=…
     * domain=… msg=…" when that adapter failed. The adapter class name stands in when the source
     * name is empty. A null result or empty adapter list gives "".
     */
    public static String describeAdapterResponses(PreloadedAd ad) {
        MediationResult result = ad.getMediationResult();
        if (result == null) {
            return "";
        }
        List adapters = result.getAdapterResults();
        if (!adapters.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            Iterator it = adapters.iterator();
            while (it.hasNext()) {
                AdapterResult adapter = (AdapterResult) it.next();
                String name = adapter.getSourceName();
                if (name.isEmpty()) {
                    name = adapter.getAdapterClassName();
                }
                sb.append("\n    ").append(name);
                String label = adapter.getSourceInstanceName();
                if (!label.isEmpty()) {
                    sb.append(" [").append(label).append(']');
                }
                sb.append(' ').append(adapter.getLatencyMillis()).append("ms -> ");
                AdFailure error = adapter.getError();
                if (error == null) {
                    sb.append("ok");
                }
                else {
                    sb.append("code=").append(error.getCode())
                       .append(" domain=").append(error.getDomain())
                       .append(" msg=").append(error.getMessage());
                }
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Returns false at once when ads are disabled or the user is flagged as heavy. Otherwise it
     * gathers every matching reason into a string and returns true if there is at least one.
     * showRewarded calls it only when an interstitial is available.
     */
    public final boolean isInterBlocked() {
        if (!adsEnabled || heavyAdsUser) {
            return false;
        }
        WaterfallInterstitial waterfall = WaterfallInterstitial.instance;
        // Same count as getAdStatus("inter"): both preload queues plus one for a ready waterfall,
        // though here it is taken without the sdkInitialized check.
        int interCount = InterstitialPreload.getCount(interAdUnit) + InterstitialPreload.getCount(secondaryInterAdUnit) +
                             (waterfall != null && waterfall.ready ? 1 : 0);
        boolean expiredRetry = false;
        // Written by showRewarded on every attempt. A missing value (0) counts as an expired
        // window.
        long lastRvTime = AppUtils.getPrefs().getLong("last_rv_attempt_time", 0L);
        if (lastRvTime == 0 || System.currentTimeMillis() - lastRvTime > 259200000L) { // 3 days
            expiredRetry = true;
        }
        // rewardAttempts is also written to "rv_attempts" by showRewarded. Values 0, 1 and 2 all
        // add a reason.
        boolean notEnoughAttempts = rewardAttempts < 3;
        boolean loadingDisabled = !(loadDisabledState != -1 && (interCount < 2 || loadDisabledState != 0));

        // lastRewardedRevenue is per impression, so multiplying by 1000 makes it comparable to
        // interEcpm. A revenue of 0.002 gives 2.0, and an interEcpm of 3.5 then adds a reason.
        boolean highEcpm = lastRewardedRevenue > 0 && interCount >= 1 && interEcpm > lastRewardedRevenue * 1000;
        boolean noRewardFill = interCount >= 1 && !loaded;
        boolean isLowRam = interCount >= 1 && AppUtils.isLowRamDevice(getActivity());

        // Only whether the builder is empty decides the return value. For example, rewardAttempts
        // of 1 adds " attempts=1/3", and that alone makes the method return true.
        StringBuilder blockReasons = new StringBuilder();
        if (notEnoughAttempts) blockReasons.append(" attempts=").append(rewardAttempts).append("/3");
        if (expiredRetry) blockReasons.append(" retryWindowExpired");
        if (loadingDisabled) blockReasons.append(" loadingDisabled=").append(loadDisabledState);
        if (highEcpm) blockReasons.append(" lastRevBlocksRv rvRev=$").append(lastRewardedRevenue * 1000.0).append(" interCpm=$").append(interEcpm);
        if (noRewardFill) blockReasons.append(" noRvDemand");
        if (isLowRam) blockReasons.append(" lowEndDevice");

        return !TextUtils.isEmpty(blockReasons);
    }

    /**
     * Posts ManagerTask 3 on the main looper after one second. The non-null check makes repeated
     * calls from loadBanner and tryShowBanner harmless until release clears the handler.
     */
    public final void scheduleRefresh() {
        if (refreshHandler != null) {
            return;
        }
        refreshHandler = new Handler(Looper.getMainLooper());
        refreshRunnable = new ManagerTask(this, (byte) 3);
        refreshHandler.postDelayed(refreshRunnable, 1000L);
    }

    /**
     * Detaches from bannerView only when the frame has a parent, but destroys it in every case, so
     * the frame must not be reused afterwards.
     */
    public final void removeBannerView(BannerFrame oldBannerView) {
        if (oldBannerView.getParent() != null) {
            bannerView.removeView(oldBannerView);
        }
        oldBannerView.destroy();
    }

    /**
     * Shows a native ad in the banner slot (true) or the MREC slot (false), and returns true only
     * when the view was added. With no held ad it polls the queue for nativeAdUnit and keeps the
     * result in nativeAd, so an ad polled while locked stays held for the next call.
     */
    public final boolean showNativeAd(boolean isTopBanner) {
        a42 adToShow = this.nativeAd;
        if (adToShow == null) {
            if (!nativeAdUnit.isEmpty()) {
                NativePollResult ad = NativePreload.pollAd(nativeAdUnit);
                if (ad instanceof NativePollSuccess) {
                    adToShow = ((NativePollSuccess) ad).getAd();
                }
                else {
                    adToShow = null;
                }
            }
            else {
                adToShow = null;
            }
            nativeAd = adToShow;
        }
        if (adToShow == null) return false;
        // Checked after polling on purpose, so a lock does not drop an ad already taken from the
        // queue.
        if (locked) return false;

        nativeEcpm = 0;
        PlatformActivity activity = getActivity();

        // nativeAd equals adToShow at this point, because both branches above leave them the same.
        nativeAd.setAdEventCallback(new NativeEventCallback(this));

        int layoutId;
        if (isTopBanner) {
            // In the banner slot, a top placement gets the medium native layout and a bottom
            // placement gets the small one.
            layoutId = topBanner ?
                games.spearmint.triplecrush.R.layout.next_gen_banner_medium_view :
                games.spearmint.triplecrush.R.layout.next_gen_banner_small_view;
        } else {
            layoutId = games.spearmint.triplecrush.R.layout.next_gen_mrec_view;
        }

        LayoutInflater inflater = LayoutInflater.from(activity);
        NativeAdView adView = (NativeAdView) inflater.inflate(layoutId, null, false);

        NativeViewHolder adBinder = new NativeViewHolder(adView);

        if (isTopBanner) {
            // Custom native banner: wire all asset views
            adView.setHeadlineView(adBinder.getHeadlineView());
            adView.setAdvertiserView(adBinder.getAdvertiserView());
            adView.setCallToActionView(adBinder.getCallToActionView());

            // Prefer the media view; fall back to the icon when there is no media content.
            if (adToShow.getMediaContent() != null && adBinder.getMediaView() != null) {
                adBinder.getMediaView().setMediaContent(adToShow.getMediaContent());
                adBinder.getMediaView().setVisibility(View.VISIBLE);
                if (adBinder.getIconView() != null) {
                    adBinder.getIconView().setVisibility(View.GONE);
                }
            } else {
                if (adBinder.getMediaView() != null) adBinder.getMediaView().setVisibility(View.INVISIBLE);
                if (adBinder.getIconView() != null && adToShow.getIcon() != null
                        && adToShow.getIcon().s() != null) {
                    adView.setIconView(adBinder.getIconView());
                    adBinder.getIconView().setImageDrawable(adToShow.getIcon().s());
                    adBinder.getIconView().setVisibility(View.VISIBLE);
                } else if (adBinder.getIconView() != null) {
                    adBinder.getIconView().setVisibility(View.GONE);
                }
            }

            // The headline falls back to the advertiser name, and the TextView gets "" when both
            // are empty.
            String headline = !TextUtils.isEmpty(adToShow.getHeadline()) ?
                adToShow.getHeadline() :
                adToShow.getAdvertiser();
            adBinder.getHeadlineView().setText(TextUtils.isEmpty(headline) ?
                "" : headline);

            // The advertiser view shows the body text when there is one, and the advertiser name
            // otherwise.
            AdHelper.applyText(adBinder.getAdvertiserView(),
                    !TextUtils.isEmpty(adToShow.getBody())
                    ? adToShow.getBody() : adToShow.getAdvertiser());
            AdHelper.applyText(adBinder.getCallToActionView(), adToShow.getCallToAction());
        } else {
            // MREC unified layout: set all views
            adView.setIconView(adBinder.getIconView());
            adView.setHeadlineView(adBinder.getHeadlineView());
            adView.setAdvertiserView(adBinder.getAdvertiserView());
            adView.setCallToActionView(adBinder.getCallToActionView());

            // Unlike the banner layout, the MREC layout has no fallback for the headline and
            // assumes an icon view exists.
            adBinder.getHeadlineView().setText(adToShow.getHeadline());
            AdHelper.applyText(adBinder.getCallToActionView(), adToShow.getCallToAction());

            if (adToShow.getIcon() != null && adToShow.getIcon().s() != null) {
                adBinder.getIconView().setImageDrawable(adToShow.getIcon().s());
                adBinder.getIconView().setVisibility(View.VISIBLE);
            } else {
                adBinder.getIconView().setVisibility(View.GONE);
            }
            AdHelper.applyText(adBinder.getAdvertiserView(),
                    !TextUtils.isEmpty(adToShow.getBody())
                    ? adToShow.getBody() : adToShow.getAdvertiser());
        }

        adView.a(adToShow, adBinder.getMediaView());
        nativeAdView = adView;

        // Pixel heights are computed once and cached in BaseAdController statics. The banner
        // height comes from bannerHeightDp, which is derived from the banner width if unset, and
        // is converted with AppLovinSdkUtils.dpToPx. Later calls reuse the cached pixel value.
        int adHeight;
        if (isTopBanner) {
            adHeight = BaseAdController.nativeBannerHeightPx;
            if (adHeight <= 0) {
                int heightDp = BaseAdController.bannerHeightDp;
                if (heightDp <= 0) {
                    heightDp = bannerHeightForWidth(BaseAdController.getBannerWidth(activity));
                    BaseAdController.bannerHeightDp = heightDp;
                }
                adHeight = AppLovinSdkUtils.dpToPx(activity, heightDp);
                BaseAdController.nativeBannerHeightPx = adHeight;
            }
        } else {
            adHeight = BaseAdController.mrecHeightPx;
            if (adHeight <= 0) {
                adHeight = BaseAdController.mrecHeightPx = AppLovinSdkUtils.dpToPx(activity, BaseAdController.getMrecHeight(activity));
            }
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                adHeight);
        // Gravity follows topBanner in both slots, so an MREC-slot native ad sits at the same edge
        // as the banner.
        params.gravity = topBanner ?
            Gravity.TOP | Gravity.CENTER_HORIZONTAL :
            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bannerView.addView(this.nativeAdView, params);
        // A native ad in the MREC slot takes the place of a shown MREC.
        if (!isTopBanner && mrecView != null) {
            removeBannerView(mrecView);
            mrecView = null;
        }

        // destroyNativeAd, hideBanner, removeMrecAd, loadBanner and showMrecAd all branch on this
        // value.
        nativeDisplayMode = isTopBanner ? 1 : 2;

        return true;
    }

    /**
     * False until the SDK is initialized. After that, an ad held in nativeAd or one waiting in the
     * preload queue each count.
     */
    public final boolean hasNativeAd() {
        return sdkInitialized &&
               (nativeAd != null || (!nativeAdUnit.isEmpty() && NativePreload.isAdAvailable(nativeAdUnit)));
    }

    /**
     * Tears down the view and the ad only when one is both displayed and held, yet resets the mode
     * in every case. An ad that is held but not displayed survives.
     */
    public final void destroyNativeAd() {
        if (nativeDisplayMode != 0 && nativeAd != null) {
            if (nativeAdView != null && nativeAdView.getParent() != null) {
                bannerView.removeView(nativeAdView);
            }
            nativeAdView = null;
            nativeAd.destroy();
            nativeAd = null;
        }
        nativeDisplayMode = 0;
    }

    /**
     * Starts one native preload on a unit chosen by eCPM bucket. The loading flag is set before
     * the low-RAM check, so later calls also return early on such devices.
     */
    public final void loadNativeAd() {
        if (nativeLoading || locked) {
            return;
        }
        nativeLoading = true;

        if (AppUtils.isLowRamDevice(getActivity())) {
            return;
        }

        int adSlotId = MediationSettings.getSavedBucketId();
        String selectedAdUnit = "ca-app-pub-0000000000000000/1000000001";
        double maxStoredEcpm;

        // With no revenue recorded yet, the stored maximum "ecpm_max_native" is used. Otherwise
        // revenue per impression times 1000 gives eCPM, so 0.0015 becomes 1.5.
        if (lastNativeRevenue <= 0) {
            maxStoredEcpm = AppUtils.getMaxStoredValue("ecpm_max_native");
        } else {
            maxStoredEcpm = lastNativeRevenue * 1000;
        }

        ArrayList adBuckets = parseBucketList(3, AppUtils.getPrefs().getString("admob_mediation_bucket_native", ""));
        MediationBucket selectedBucket = selectBucket(adBuckets, maxStoredEcpm);
        if (selectedBucket != null) {
            adSlotId = selectedBucket.id;
            selectedAdUnit = selectedBucket.adUnit;
        }
        nativeAdUnit = selectedAdUnit;

        NativeOptions options = new NativeOptionsBuilder((byte) 0).build();
        NativeRequestBuilder nativeRequestBuilder = new NativeRequestBuilder(selectedAdUnit, Collections.singletonList(NativeFormat.NATIVE));
        nativeRequestBuilder.setOptions(options);
        // The floor targeting value is "f" plus the bucket id, for example "f4" for bucket 4. When
        // no bucket matched, the saved bucket id is used.
        NativeRequest nativeRequest = ((NativeRequestBuilder) nativeRequestBuilder.putTargeting("floor", "f" + adSlotId)).build();

        NativePreload.start(
            nativeAdUnit,
            new PreloadConfig(nativeRequest, 1),
            new NativeLoadCallback(this, (byte) 0)
        );
    }

    /**
     * Places a preloaded banner from the primary (true) or secondary (false) slot. It returns
     * false when that slot's queue is empty, so tryShowBanner can try the other slot.
     */
    public final boolean loadBanner(boolean tryPrimary) {
        String targetAdUnit;
        if (tryPrimary) {
            targetAdUnit = primaryBannerAdUnit;
        } else {
            targetAdUnit = secondaryBannerAdUnit;
        }

        b63 cached = null;
        if (BannerPreload.isAdAvailable(targetAdUnit)) {
            cached = BannerPreload.pollAd(targetAdUnit);
        }

        if (cached == null) {
            return false;
        }

        String adUnitName;
        if (tryPrimary) {
            adUnitName = primaryLabel;
        } else {
            adUnitName = secondaryLabel;
        }

        cached.setAdEventCallback(new BannerEventCallback(this, tryPrimary, adUnitName));

        BannerFrame oldBanner = currentBannerView;
        // The new frame is built and bound before the old one is removed, so the slot is empty
        // only between the remove and the add.
        currentBannerView = new BannerFrame(getActivity());
        currentBannerView.bind(cached, getActivity());

        if (oldBanner != null) {
            removeBannerView(oldBanner);
        }

        // A native ad in the banner slot gives way to the real banner.
        if (nativeDisplayMode == 1) {
            destroyNativeAd();
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = topBanner ?
            Gravity.TOP | Gravity.CENTER_HORIZONTAL :
            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bannerView.addView(currentBannerView, params);

        // Restarts the count that tryShowBanner compares with nativeSwapThreshold, and makes sure
        // the refresh chain is running.
        nativeRequestCount = 0;
        scheduleRefresh();

        lastShownPrimary = tryPrimary;
        bannerLoadCount++;

        describeMediationGroup(cached.getResponseInfo());
        return true;
    }

    /**
     * Starts a banner preload for one slot. styleId 3 uses a fixed unit with no bucket lookup and
     * no floor targeting. styleId 2 uses the inline unit and "admob_mediation_bucket_banner_3".
     * Any other style uses the slot's default unit and bucket key.
     */
    public final void requestBanner(int styleId, boolean slotA) {
        if (locked) {
            return;
        }

        PlatformActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        String slotName;
        if (slotA) {
            slotName = "Primary";
        } else {
            slotName = "Secondary";
        }

        int adSlotId = MediationSettings.getSavedBucketId();
        String selectedAdUnit;

        if (styleId == 3) {
            selectedAdUnit = "ca-app-pub-0000000000000000/1000000002";
        } else {
            double bannerRevenue = lastBannerRevenue;
            // Remembered banner revenue per impression times 1000 gives the eCPM to match. Without
            // it, the stored "ecpm_max_banner" is used.
            double maxStoredEcpm = bannerRevenue > 0 ?
                bannerRevenue * 1000 :
                AppUtils.getMaxStoredValue("ecpm_max_banner");

            boolean useInline = styleId == 2;
            String bucketKey;

            if (useInline) {
                selectedAdUnit = "ca-app-pub-0000000000000000/1000000003";
                bucketKey = "admob_mediation_bucket_banner_3";
            } else if (slotA) {
                selectedAdUnit = "ca-app-pub-0000000000000000/1000000004";
                bucketKey = "admob_mediation_bucket_banner";
            } else {
                selectedAdUnit = "ca-app-pub-0000000000000000/1000000005";
                bucketKey = "admob_mediation_bucket_banner_2";
            }

            ArrayList bucketChain = parseBucketList(1, AppUtils.getPrefs().getString(bucketKey, ""));
            MediationBucket matchedBucket = selectBucket(bucketChain, maxStoredEcpm);
            if (matchedBucket != null) {
                adSlotId = matchedBucket.id;
                selectedAdUnit = matchedBucket.adUnit;
            }
        }

        // The slot's previous preload is destroyed before its unit field is replaced, so each slot
        // keeps one active preload.
        if (slotA) {
            if (!primaryBannerAdUnit.isEmpty()) {
                BannerPreload.destroy(primaryBannerAdUnit);
            }
        }
        else {
            if (!secondaryBannerAdUnit.isEmpty()) {
                BannerPreload.destroy(secondaryBannerAdUnit);
            }
        }

        int styleOrdinal = EnumHelper.ordinal(styleId);
        // An ordinal of 0 gives " (Normal)", 1 gives " (InlineAdaptive)", and any other value
        // gives " (Backfill)". The label is stored for the slot and passed to the load callback.
        String typeLabel = styleOrdinal != 0
                ? (styleOrdinal == 1 ? " (InlineAdaptive)" : " (Backfill)")
                : " (Normal)";
        String fullSlotLabel = slotName.concat(typeLabel);

        if (slotA) {
            primaryBannerAdUnit = selectedAdUnit;
            primaryLabel = fullSlotLabel;
        }
        else {
            secondaryBannerAdUnit = selectedAdUnit;
            secondaryLabel = fullSlotLabel;
        }

        boolean isInline = styleId == 2;
        int screenWidthDp;
        // Without AdManagerHolder.adManager, width and height stay 0 and the size is built from
        // zeros.
        if (AdManagerHolder.adManager == null) {
            screenWidthDp = 0;
        }
        else {
            screenWidthDp = BaseAdController.getBannerWidth(activity);
        }

        int bannerHeightDp = 0;
        BaseAdController controller = AdManagerHolder.adManager;
        if (controller != null) {
            bannerHeightDp = BaseAdController.bannerHeightDp;
            if (bannerHeightDp <= 0) {
                // The height is computed by the controller in AdManagerHolder, not by this
                // instance, and then cached in the shared static.
                bannerHeightDp = controller.bannerHeightForWidth(BaseAdController.getBannerWidth(activity));
                BaseAdController.bannerHeightDp = bannerHeightDp;
            }
        }

        BannerSize adSize;

        if (topBanner) {
            if (isInline) {
                adSize = BannerSize.fixed(screenWidthDp, bannerHeightDp);
            }
            else {
                adSize = BannerSize.adaptive(activity, screenWidthDp);
            }
        }
        else {
            if (isInline) {
                // A bottom inline banner is 99% as wide and 105% as tall: 360×50 dp becomes
                // 356×52, because (int) truncates 356.4 and 52.5.
                adSize = BannerSize.fixed((int) (screenWidthDp * 0.99f), (int) (bannerHeightDp * 1.05));
            }
            else {
                int adaptiveWidth = BaseAdController.getAdaptiveBannerWidth(activity);
                // A bottom adaptive banner uses the adaptive width for the primary slot and the
                // screen width for the secondary slot.
                int targetWidth = slotA ? adaptiveWidth : screenWidthDp;
                adSize = BannerSize.adaptive(activity, targetWidth);
            }
        }

        BannerRequestBuilder bannerRequest = new BannerRequestBuilder(selectedAdUnit, Collections.singletonList(adSize));
        if (styleId != 3) {
            bannerRequest = (BannerRequestBuilder) bannerRequest.putTargeting("floor", "f" + adSlotId);
        }

        BannerPreload.start(
            selectedAdUnit,
            new PreloadConfig(bannerRequest.build(), 1),
            new BannerLoadCallback(this, selectedAdUnit, slotA, fullSlotLabel)
        );
    }

    /**
     * Starts an MREC preload on a unit chosen by variant and eCPM bucket, destroying the previous
     * MREC preload first.
     */
    public final void loadMrec() {
        if (mrecAdUnit.isEmpty()) {
            // Decided only while no MREC unit is set: an odd session selects the adaptive variant.
            // Later calls keep the same variant.
            mrecVariantFlag = session % 2 != 0;
        }

        int adSlotId = MediationSettings.getSavedBucketId();
        boolean useAdaptive = mrecVariantFlag;
        String selectedAdUnit = useAdaptive ?
            "ca-app-pub-0000000000000000/1000000006" :
            "ca-app-pub-0000000000000000/1000000007";

        // Revenue per impression times 1000 gives eCPM, so 0.003 becomes 3.0. With no revenue, the
        // stored "ecpm_max_mrec" is used.
        double maxStoredEcpm = lastMrecRevenue > 0 ?
            lastMrecRevenue * 1000 :
            AppUtils.getMaxStoredValue("ecpm_max_mrec");

        String bucketKey = useAdaptive ?
            "admob_mediation_bucket_mrec" :
            "admob_mediation_bucket_mrec_2";

        ArrayList adBuckets = parseBucketList(2, AppUtils.getPrefs().getString(bucketKey, ""));
        MediationBucket selectedBucket = selectBucket(adBuckets, maxStoredEcpm);
        if (selectedBucket != null) {
            adSlotId = selectedBucket.id;
            selectedAdUnit = selectedBucket.adUnit;
        }

        if (!mrecAdUnit.isEmpty()) {
            BannerPreload.destroy(mrecAdUnit);
        }

        // Assigned before the activity check, so an early return still leaves the new unit
        // recorded while no preload was started for it.
        mrecAdUnit = selectedAdUnit;
        mrecLoadAttempts = 0;

        PlatformActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        int adSizeHeight;
        boolean isAdaptive = mrecVariantFlag;
        int defaultHeight;
        if (AdManagerHolder.adManager == null) {
            defaultHeight = 0;
        }
        else {
            defaultHeight = BaseAdController.getMrecHeight(activity);
        }

        if (isAdaptive) {
            adSizeHeight = defaultHeight;
        }
        else {
            float scaleFactor = 1.05f;
            // The non-adaptive variant asks for a 5% taller size: a 250 dp height becomes (int)
            // 262.5 = 262.
            adSizeHeight = (int) (defaultHeight * scaleFactor);
        }

        int adSizeWidth = AdManagerHolder.adManager != null ?
            BaseAdController.getBannerWidth(activity) :
            0;

        BannerSize adSize = BannerSize.fixed(adSizeWidth, adSizeHeight);

        BannerRequest mrecRequest = ((BannerRequestBuilder) new BannerRequestBuilder(selectedAdUnit, Collections.singletonList(adSize))
                .putTargeting("floor", "f" + adSlotId)).build();

        // The unit is captured so the load callback stays tied to this request's unit.
        String requestedAdUnit = mrecAdUnit;
        BannerPreload.start(
            requestedAdUnit,
            new PreloadConfig(mrecRequest, 1),
            new MrecLoadCallback(this, requestedAdUnit)
        );
    }

    /**
     * Starts the preloads of the primary and secondary interstitial units and loads the waterfall.
     */
    public final void loadInterstitial() {
        // Both interstitial units are fixed, with no bucket selection or floor targeting. The
        // false flag marks these callbacks as not rewarded.
        interAdUnit = "ca-app-pub-0000000000000000/1000000008";
        secondaryInterAdUnit = "ca-app-pub-0000000000000000/1000000009";
        InterstitialPreload.start(interAdUnit, new PreloadConfig(new AdRequestBuilder(interAdUnit).build(), 1),
                new FullscreenLoadCallback(this, false));
        InterstitialPreload.start(secondaryInterAdUnit, new PreloadConfig(new AdRequestBuilder(secondaryInterAdUnit).build(), 1),
                new FullscreenLoadCallback(this, false));
        // The waterfall interstitial is a third source: getAdStatus counts it as one when ready,
        // and showInterstitial tries it first.
        WaterfallInterstitial.load(getActivity());
    }

    public final void loadRewarded() {
        // The single rewarded unit. showRewarded may clear it to "", and getAdStatus then reports
        // 0 for "rv".
        rewardedAdUnit = "ca-app-pub-0000000000000000/1000000010";
        RewardedPreload.start(rewardedAdUnit, new PreloadConfig(new AdRequestBuilder(rewardedAdUnit).build(), 1),
                new FullscreenLoadCallback(this, true));
    }

    /**
     * Places the next banner, or a native ad when no banner is available. When blocked it sets
     * resumeRefresh so showBanner or onAdClosed can retry later.
     */
    public final void tryShowBanner() {
        if (!(sdkInitialized && BaseAdController.bannersEnabled && canShow) || locked || bannerPaused) {
            resumeRefresh = true;
            return;
        }
        resumeRefresh = false;
        boolean bannerShown;
        // Alternates the slots: if the primary was shown last, the secondary is tried first, and
        // the other slot is tried only when the first has nothing queued.
        if (!lastShownPrimary) {
            bannerShown = loadBanner(true) || loadBanner(false);
        } else {
            bannerShown = loadBanner(false) || loadBanner(true);
        }

        boolean alreadyShowingNative = nativeDisplayMode != 0;
        // A native ad is considered only when no banner could be placed, no native ad is already
        // displayed, and one is available.
        if (!bannerShown && !alreadyShowingNative && hasNativeAd()) {
            if (canShow && BaseAdController.bannersEnabled && !locked) {
                BannerFrame shownBanner = currentBannerView;
                if (shownBanner == null) {
                    if (showNativeAd(true)) {
                        nativeRequestCount = 0;
                        nativeLoadCount = 0;
                        scheduleRefresh();
                    }
                } else if (nativeRequestCount >= MediationSettings.nativeSwapThreshold && showNativeAd(true)) {
                    removeBannerView(shownBanner);
                    currentBannerView = null;
                    nativeRequestCount = 0;
                    nativeLoadCount = 0;
                    scheduleRefresh();
                }
            }
        }
    }

    @Override
    public final void loadAds() {
        if (!locked) {
            PlatformActivity activity = getActivity();
            consentInfo = UserMessagingPlatform.getConsentInformation(activity);

            ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
            consentInfo.requestConsentInfoUpdate(activity, params,
                    new AdmobListener(this),
                    new SimpleCallback((byte) 15));
        }

        AdSettings.setDataProcessingOptions(new String[]{});

        PlatformActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        InitRequestInfo consentTask = new InitRequestInfo((byte) 19);
        Thread consentThread = new Thread(new ActionRunner(this, activity, consentTask, (byte) 2));
        consentThread.start();
    }

    @Override
    public final void showMrecAd() {
        if (!sdkInitialized) {
            return;
        }

        if (nativeDisplayMode == 0 && hasNativeAd()) {
            boolean nativeBeatsMrec = false;
            double mrecThreshold = mrecEcpm;
            // mrecEcpm is used when positive. Otherwise lastMrecRevenue times 1000 is the bar:
            // 0.002 makes it 2.0, so a nativeEcpm of 2.5 wins.
            if (mrecThreshold > 0 && nativeEcpm > mrecThreshold) {
                nativeBeatsMrec = true;
            } else {
                mrecThreshold = lastMrecRevenue;
                if (mrecThreshold > 0 && nativeEcpm > mrecThreshold * 1000) {
                    nativeBeatsMrec = true;
                }
            }
            if (nativeBeatsMrec && showNativeAd(false)) {
                return;
            }
        }

        b63 mrecAd = BannerPreload.pollAd(mrecAdUnit);
        if (mrecAd != null) {
            mrecEcpm = 0;

            // A real MREC replaces a native ad shown in the MREC slot, and any older MREC view is
            // destroyed before the new frame is bound.
            if (nativeDisplayMode == 2) {
                destroyNativeAd();
            }

            BannerFrame oldMrecView = mrecView;
            if (oldMrecView != null) {
                removeBannerView(oldMrecView);
                mrecView = null;
            }

            mrecAd.setAdEventCallback(new MrecEventCallback(this));

            PlatformActivity activity = getActivity();
            BannerFrame newMrecView = new BannerFrame(activity);
            mrecView = newMrecView;
            newMrecView.bind(mrecAd, activity);

            int gravity = topBanner ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = gravity;
            bannerView.addView(mrecView, params);

            trackImpression(2, 2);
            return;
        }
        if (nativeDisplayMode == 0 && hasNativeAd()) {
            showNativeAd(false);
        }
    }

    @Override
    public final int getAdStatus(String adType) {
        if (!sdkInitialized) {
            return 0;
        }
        switch (adType) {
            case "inter": {
                WaterfallInterstitial waterfall = WaterfallInterstitial.instance;
                return InterstitialPreload.getCount(interAdUnit)
                         + InterstitialPreload.getCount(secondaryInterAdUnit)
                         + (waterfall != null && waterfall.ready ? 1 : 0);
            }
            case "rv":
                if (rewardedAdUnit.isEmpty()) {
                    return 0;
                }
                return RewardedPreload.getCount(rewardedAdUnit);
            case "mrec":
                return BannerPreload.getCount(mrecAdUnit) + (hasNativeAd() ? 1 : 0);
        }
        return 0;
    }

    @Override
    public final void showRewarded(String placement) {
        rewardAttempts++;
        SharedPreferences.Editor prefEditor = AppUtils.getPrefs().edit();
        prefEditor.putInt("rv_attempts", rewardAttempts);
        prefEditor.putLong("last_rv_attempt_time", System.currentTimeMillis());
        prefEditor.apply();

        adPending = true;

        // A rewarded unit dropped on the previous call is reloaded through ManagerTask 5, one
        // second after this call.
        if (pendingReload) {
            pendingReload = false;
            postDelayed(1000L, new ManagerTask(this, (byte) 5));
        }

        // An interstitial that pays more than the rewarded ad is shown in its place
        if (rewardedEcpm > 0 && getAdStatus("inter") > 0) {
            // For example, with rewardedEcpm 4.0 and lastInterRevenue 0.005 (5.0 per thousand),
            // the interstitial is shown as reason 3.
            if (interEcpm > rewardedEcpm
                    || lastInterRevenue * 1000.0 > rewardedEcpm) {
                showInterstitial(3, "rewarded");
                return;
            }
        }

        AxmolEngine.runOnAxmolThread(new TaskRunnable(this, null, (byte) 25));

        l93 cachedAd = rewardedAdUnit.isEmpty()
                ? null
                : RewardedPreload.pollAd(rewardedAdUnit);

        if (cachedAd != null) {
            // When an interstitial is available and any block reason applies, the rewarded unit is
            // destroyed and cleared after this ad was polled. The polled ad is still shown, and
            // the next call reloads the unit.
            if (getAdStatus("inter") > 0 && isInterBlocked()) {
                RewardedPreload.destroy(rewardedAdUnit);
                rewardedAdUnit = "";
                pendingReload = true;
            }
            rewardedEcpm = 0;
            trackImpression(2, 5);
            cachedAd.setAdEventCallback(new RewardedEventCallback(this));
            cachedAd.show(getActivity(), new AdmobListener(this));

            return;
        }

        // Fallback when no rewarded ad is ready. After the first and second attempts (count 1 or
        // 2) it uses reason 2, which grants a reward on the waterfall path. From the third attempt
        // it uses reason 3.
        if (getAdStatus("inter") > 0) {
            int fallbackMode;
            if (rewardAttempts > 2) {
                fallbackMode = 3;
            } else {
                fallbackMode = 2;
            }
            showInterstitial(fallbackMode, "rewarded");
            return;
        }

        // Neither ad type is ready, so the pending flag set above is cleared again.
        logEvent(null, "rv_not_ready");
        adPending = false;
    }

    @Override
    public final void hideBanner() {
        if (nativeDisplayMode == 1) {
            destroyNativeAd();
            resumeRefresh = true;
            return;
        }
        View banner = currentBannerView;
        if (banner != null) {
            banner.setVisibility(View.GONE);
        }
        // The refresh shows nothing until showBanner, or until a fullscreen ad closes and brings the banner back.
        bannerPaused = true;
        resumeRefresh = true;
    }

    @Override
    public final void removeMrecAd() {
        if (nativeDisplayMode == 2) {
            destroyNativeAd();
            return;
        }
        BannerFrame v = mrecView;
        if (v != null) {
            removeBannerView(v);
            mrecView = null;
        }
    }

    @Override
    public final void showBanner() {
        canShow = true;
        bannerPaused = false;
        View container = bannerView;
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
        if (resumeRefresh) {
            tryShowBanner();
        }
        checkClosed();
    }

    @Override
    public final void onAdClosed() {
        View banner = currentBannerView;
        if (banner != null) {
            banner.setVisibility(View.VISIBLE);
            bannerPaused = false;
        } else if (nativeDisplayMode == 0) {
            postDelayed(300L, new ManagerTask(this, (byte) 4));
            return;
        }

        if (resumeRefresh) {
            postDelayed(300L, new ManagerTask(this, (byte) 4));
        }
    }

    @Override
    public final void showInterstitial(int reason, String adType) {
        if (locked) {
            return;
        }

        boolean isRewardRelated = reason != 1;
        boolean isRv = reason == 3;
        if (getAdStatus("inter") > 0) {
            // The impression is tracked whenever any interstitial source is counted, before it is
            // known which one will show.
            trackImpression(2, 4);
        }
        WaterfallInterstitial waterfall = WaterfallInterstitial.instance;
        if (waterfall != null && waterfall.ready) {
            "Admob Inter showAd: Waterfall ".concat(WaterfallInterstitial.describe());

            boolean grantReward = false;
            adLoading = isRv;
            rewardPending = isRewardRelated;
            if (isRewardRelated) {
                interPending = true;
                dismissed = false;
                skipNext = false;
                // Only reason 2 asks the waterfall to grant a reward, for example the
                // early-attempt fallback from showRewarded.
                if (!isRv) {
                    grantReward = true;
                }
            }

            WaterfallInterstitial.show(grantReward, getActivity());
            return;
        }
        tq1 interAd = InterstitialPreload.pollAd(interAdUnit);
        if (interAd == null) {
            interAd = InterstitialPreload.pollAd(secondaryInterAdUnit);
            if (interAd == null) {
                return;
            }
            usingFallback = true;
        }

        adLoading = isRv;
        rewardPending = isRewardRelated;
        if (isRewardRelated) {
            interPending = true;
            dismissed = false;
            skipNext = false;
        }

        // Reset on show, so showRewarded compares against a fresh value once the next interstitial
        // reports its eCPM.
        interEcpm = 0;
        interAd.setAdEventCallback(new InterstitialEventCallback(this, usingFallback));

        describeMediationGroup(interAd.getResponseInfo());

        interAd.show(getActivity());
    }

    @Override
    public final void release() {
        destroyed = true;
        WaterfallInterstitial.destroy();

        if (!interAdUnit.isEmpty()) {
            InterstitialPreload.destroy(interAdUnit);
        }

        if (!secondaryInterAdUnit.isEmpty()) {
            InterstitialPreload.destroy(secondaryInterAdUnit);
        }

        if (!rewardedAdUnit.isEmpty()) {
            RewardedPreload.destroy(rewardedAdUnit);
        }

        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
            refreshRunnable = null;
        }

        if (!primaryBannerAdUnit.isEmpty()) {
            BannerPreload.destroy(primaryBannerAdUnit);
        }

        if (!secondaryBannerAdUnit.isEmpty()) {
            BannerPreload.destroy(secondaryBannerAdUnit);
        }

        if (currentBannerView != null) {
            currentBannerView.destroy();
            currentBannerView = null;
        }

        if (!mrecAdUnit.isEmpty()) {
            BannerPreload.destroy(mrecAdUnit);
        }

        if (mrecView != null) {
            mrecView.destroy();
            mrecView = null;
        }

        if (!nativeAdUnit.isEmpty()) {
            NativePreload.destroy(nativeAdUnit);
        }

        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }

    }

}
