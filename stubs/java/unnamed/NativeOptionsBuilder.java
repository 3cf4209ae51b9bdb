// Stand-in for the next-gen Google Mobile Ads SDK's native ad options builder.
package unnamed;

public final class NativeOptionsBuilder {
    public NativeOptionsBuilder(byte unused) {
    }

    public NativeOptions build() {
        return new NativeOptions();
    }
}
