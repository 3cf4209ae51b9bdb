// Stand-in for the next-gen Google Mobile Ads SDK's preload buffers: one queue of plain ads per preload id, refilled after each poll.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import ads_mobile_sdk.ks;

import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

final class PreloadQueue<T extends ks> {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Deque<T>> ads = new HashMap<>();
    private final Map<String, PreloadConfig> configs = new HashMap<>();
    private final Map<String, PreloadCallback> callbacks = new HashMap<>();
    private final BiFunction<String, MediationResult, T> factory;

    PreloadQueue(BiFunction<String, MediationResult, T> factory) {
        this.factory = factory;
    }

    /** A plain loaded ad's response; an empty ad unit fails to load, as an invalid request does. */
    static MediationResult load(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) return null;
        return new MediationResult(new AdapterResult("AdMob Network", "", null));
    }

    void start(String id, PreloadConfig config, PreloadCallback callback) {
        configs.put(id, config);
        callbacks.put(id, callback);
        ads.putIfAbsent(id, new ArrayDeque<>());
        fill(id);
    }

    private void fill(String id) {
        main.post(() -> {
            PreloadConfig config = configs.get(id);
            Deque<T> queue = ads.get(id);
            if (config == null || queue == null || queue.size() >= Math.max(1, config.bufferSize)) return;
            PreloadCallback callback = callbacks.get(id);
            MediationResult info = load(config.request.adUnitId);
            if (info == null) {
                callback.onAdFailedToPreload(id, new AdFailure(1, "Invalid ad unit."));
                return;
            }
            queue.add(factory.apply(config.request.adUnitId, info));
            callback.onAdPreloaded(id, info);
        });
    }

    T poll(String id) {
        Deque<T> queue = ads.get(id);
        T ad = queue == null ? null : queue.poll();
        if (ad != null) {
            if (queue.isEmpty()) {
                PreloadCallback callback = callbacks.get(id);
                main.post(() -> callback.onAdsExhausted(id));
            }
            fill(id);
        }
        return ad;
    }

    boolean available(String id) {
        return count(id) > 0;
    }

    int count(String id) {
        Deque<T> queue = ads.get(id);
        return queue == null ? 0 : queue.size();
    }

    void destroy(String id) {
        configs.remove(id);
        callbacks.remove(id);
        Deque<T> queue = ads.remove(id);
        if (queue != null) for (T ad : queue) ad.destroy();
    }
}
