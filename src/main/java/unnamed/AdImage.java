package unnamed;

/**
 * A native ad's image asset, as NativeAdContract hands it out.
 */
public interface AdImage {
}
