// Stand-in for the next-gen Google Mobile Ads SDK's paid value: micros of the currency.
package unnamed;

public final class AdValue {
    private final long valueMicros;

    public AdValue(long valueMicros) {
        this.valueMicros = valueMicros;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
