package seltetec.ads;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import seltetec.PlatformActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdManagerHolder;
import unnamed.AppUtils;
import unnamed.BaseAdController;

/**
 * The interstitial waterfall: its lines are tried from the highest eCPM down, each through the
 * adapter that WfNetworkAdapter's ADAPTER_* constants name, until one loads. A dynamic-bid line
 * asks for the tier floor above its eCPM. The lines come from the "wf_inter_lines" preference, a
 * JSON array of {"network", "ecpm", "unit"}. Results go to the current ad controller as wf_inter_*
 * events; after a show the waterfall loads again.
 */
public final class WaterfallInterstitial implements WfNetworkAdapter.AdLoadCallbacks, WfNetworkAdapter.AdShowCallbacks {

    static final String DEFAULT_LINES = "[{\"network\":\"INMOBI_DYNAMIC_BID\",\"ecpm\":4.0,\"unit\":\"1000000001\"},"
            + "{\"network\":\"LIFTOFF\",\"ecpm\":3.0,\"unit\":\"WF_INTER-1000001\"},"
            + "{\"network\":\"ADMOB\",\"ecpm\":2.0,\"unit\":\"ca-app-pub-0000000000000000/1000000011\"}]";

    public static WaterfallInterstitial instance;

    public boolean ready = false;
    private final Activity activity;
    private final List<WfNetworkAdapter.WaterfallLine> lines;
    private int index = -1;
    private boolean loading = false;
    private boolean grantReward = false;
    private WfNetworkAdapter adapter;
    private WfNetworkAdapter.WaterfallLine line;

    private WaterfallInterstitial(Activity activity, List<WfNetworkAdapter.WaterfallLine> lines) {
        this.activity = activity;
        this.lines = lines;
    }

    /** Creates the waterfall on first use and loads it unless it is loading or ready. */
    public static void load(Activity activity) {
        if (activity == null) return;
        if (instance == null) {
            List<WfNetworkAdapter.WaterfallLine> lines = parseLines(AppUtils.getPrefs().getString("wf_inter_lines", DEFAULT_LINES));
            if (lines.isEmpty()) return;
            instance = new WaterfallInterstitial(activity, lines);
        }
        instance.start();
    }

    /** Lines sorted by eCPM, highest first; an entry with an unknown network ends the list. */
    static List<WfNetworkAdapter.WaterfallLine> parseLines(String json) {
        List<WfNetworkAdapter.WaterfallLine> lines = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                lines.add(new WfNetworkAdapter.WaterfallLine(WfNetworkAdapter.AdNetwork.valueOf(obj.getString("network")),
                        obj.getDouble("ecpm"), obj.getString("unit")));
            }
        } catch (Exception e) {
            // malformed lines: keep the ones before
        }
        lines.sort((a, b) -> Double.compare(b.eCpm, a.eCpm));
        return lines;
    }

    /** The adapter class of a network, made by name; null when the class is not in the app. */
    static WfNetworkAdapter createAdapter(WfNetworkAdapter.AdNetwork network) {
        String name;
        switch (network) {
            case INMOBI:
            case INMOBI_DYNAMIC_BID: name = WfNetworkAdapter.ADAPTER_INMOBI; break;
            case LIFTOFF: name = WfNetworkAdapter.ADAPTER_LIFTOFF; break;
            case PANGLE: name = WfNetworkAdapter.ADAPTER_PANGLE; break;
            case BIGO: name = WfNetworkAdapter.ADAPTER_BIGO; break;
            case DT:
            case DT_DYNAMIC_BID: name = WfNetworkAdapter.ADAPTER_DIGITAL_TURBINE; break;
            default: name = WfNetworkAdapter.ADAPTER_GOOGLE; break;
        }
        try {
            Class<?> cls = Class.forName(name);
            try {
                return (WfNetworkAdapter) cls.getConstructor(WfNetworkAdapter.AdNetwork.class).newInstance(network);
            } catch (NoSuchMethodException e) {
                return (WfNetworkAdapter) cls.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private void start() {
        if (loading || ready) return;
        loading = true;
        index = -1;
        log(null, "wf_inter_load_started");
        loadNext();
    }

    private void loadNext() {
        if (adapter != null) adapter.destroy();
        adapter = null;
        while (++index < lines.size()) {
            line = lines.get(index);
            adapter = createAdapter(line.network);
            if (adapter == null) continue;
            Bundle extras = new Bundle();
            if (line.network == WfNetworkAdapter.AdNetwork.INMOBI_DYNAMIC_BID || line.network == WfNetworkAdapter.AdNetwork.DT_DYNAMIC_BID) {
                extras.putDouble("dynamic_bid_floor", WfNetworkAdapter.resolveDynamicBidFloor(line.eCpm));
            }
            adapter.loadInterstitialAd(activity, line.adUnit, extras, this);
            return;
        }
        loading = false;
        line = null;
        log(null, "wf_inter_load_failed");
    }

    @Override
    public void onLoaded(WfNetworkAdapter.AdNetwork network) {
        loading = false;
        ready = true;
        Bundle params = new Bundle();
        params.putString("network", String.valueOf(network));
        log(params, "wf_inter_load_success");
    }

    @Override
    public void onLoadFailed(WfNetworkAdapter.AdNetwork network) {
        if (loading) loadNext();
    }

    /** The line that is ready, as "NETWORK unit (eCPM)". */
    public static String describe() {
        WaterfallInterstitial waterfall = instance;
        if (waterfall == null || waterfall.line == null) return "";
        return waterfall.line.network + " " + waterfall.line.adUnit + " (" + waterfall.line.eCpm + ")";
    }

    public static void show(boolean grantReward, Activity activity) {
        WaterfallInterstitial waterfall = instance;
        if (waterfall == null || !waterfall.ready) return;
        waterfall.ready = false;
        waterfall.grantReward = grantReward;
        waterfall.adapter.showInterstitialAd((PlatformActivity) activity, waterfall);
    }

    /** The impression is counted at the line's eCPM; a reward-granting show grants on close. */
    @Override
    public void onDismissed(WfNetworkAdapter.AdNetwork network) {
        double revenue = line.eCpm / 1000.0;
        Bundle params = new Bundle();
        params.putDouble("revenue", revenue);
        log(params, "wf_inter_impression");
        BaseAdController controller = AdManagerHolder.adManager;
        if (controller != null) {
            controller.trackRevenue(3, 4, revenue);
            if (grantReward) controller.showInterstitial(1);
            controller.onAdEvent(4);
            controller.onAdClosed();
        }
        if (instance == this) start();
    }

    @Override
    public void onShowFailed(WfNetworkAdapter.AdNetwork network) {
        BaseAdController controller = AdManagerHolder.adManager;
        if (controller != null) controller.resetState();
        if (instance == this) start();
    }

    public static void destroy() {
        WaterfallInterstitial waterfall = instance;
        instance = null;
        if (waterfall != null && waterfall.adapter != null) waterfall.adapter.destroy();
    }

    private static void log(Bundle params, String event) {
        BaseAdController controller = AdManagerHolder.adManager;
        if (controller != null) controller.logEvent(params, event);
    }
}
