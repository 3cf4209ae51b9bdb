// Stand-in for the next-gen Google Mobile Ads SDK's ad preloaders (base of BannerPreload, InterstitialPreload, RewardedPreload): one queue of plain ads per preload id, refilled after each poll, and the single loads of NextGenInterstitialAd and NextGenRewardedAd.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import ads_mobile_sdk.ks;

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class PreloadQueue {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Map<String, Deque<ks>> ads = new HashMap<>();
    private static final Map<String, PreloadConfig> configs = new HashMap<>();
    private static final Map<String, PreloadCallback> callbacks = new HashMap<>();
    private static final Map<String, Function<MediationResult, ks>> factories = new HashMap<>();

    /** A plain loaded ad's response, its line labelled with the eCPM it pays; an empty ad unit fails to load, as an invalid request does. */
    private static MediationResult load(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) return null;
        return new MediationResult(new AdapterResult("AdMob Network", "AdMob (1.0)", null));
    }

    /** A single load (InterstitialAd.load, RewardedAd.load): one plain ad, made by factory, or a load error. */
    static <T> void loadOne(AdRequest request, AdLoadCallback<T> callback, Function<MediationResult, T> factory) {
        main.post(() -> {
            MediationResult info = load(request.adUnitId);
            if (info == null) callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit."));
            else callback.onAdLoaded(factory.apply(info));
        });
    }

    static void start(String id, PreloadConfig config, PreloadCallback callback, Function<MediationResult, ks> factory) {
        configs.put(id, config);
        callbacks.put(id, callback);
        factories.put(id, factory);
        ads.putIfAbsent(id, new ArrayDeque<>());
        fill(id);
    }

    private static void fill(String id) {
        main.post(() -> {
            PreloadConfig config = configs.get(id);
            Deque<ks> queue = ads.get(id);
            if (config == null || queue == null || queue.size() >= Math.max(1, config.bufferSize)) return;
            PreloadCallback callback = callbacks.get(id);
            MediationResult info = load(config.request.adUnitId);
            if (info == null) {
                callback.onAdFailedToPreload(id, new AdFailure(1, "Invalid ad unit."));
                return;
            }
            queue.add(factories.get(id).apply(info));
            callback.onAdPreloaded(id, info);
        });
    }

    /** The next ready ad, of the type its preloader makes; null when none is ready. */
    @SuppressWarnings("unchecked")
    public static <T extends ks> T pollAd(String id) {
        Deque<ks> queue = ads.get(id);
        T ad = queue == null ? null : (T) queue.poll();
        if (ad != null) {
            if (queue.isEmpty()) {
                PreloadCallback callback = callbacks.get(id);
                main.post(() -> callback.onAdsExhausted(id));
            }
            fill(id);
        }
        return ad;
    }

    public static boolean isAdAvailable(String id) {
        return getCount(id) > 0;
    }

    public static int getCount(String id) {
        Deque<ks> queue = ads.get(id);
        return queue == null ? 0 : queue.size();
    }

    public static void destroy(String id) {
        configs.remove(id);
        callbacks.remove(id);
        factories.remove(id);
        Deque<ks> queue = ads.remove(id);
        if (queue != null) for (ks ad : queue) ad.destroy();
    }
}
