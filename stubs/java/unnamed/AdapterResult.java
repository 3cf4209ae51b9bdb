// Stand-in for the next-gen Google Mobile Ads SDK's adapter response info (AdapterResponseInfo).
package unnamed;

public final class AdapterResult {
    private final String sourceName;
    private final String instanceName;
    private final AdFailure error;

    public AdapterResult(String sourceName, String instanceName, AdFailure error) {
        this.sourceName = sourceName;
        this.instanceName = instanceName;
        this.error = error;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSourceInstanceName() {
        return instanceName;
    }

    /**
     * Both values are fixed here, while the SDK reports the adapter's class name and its real load
     * latency.
     */
    public String getAdapterClassName() {
        return "";
    }

    public long getLatencyMillis() {
        return 0;
    }

    public AdFailure getError() {
        return error;
    }
}
