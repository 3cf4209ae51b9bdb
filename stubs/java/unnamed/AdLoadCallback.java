// Stand-in for the next-gen Google Mobile Ads SDK's load callback.
package unnamed;

public interface AdLoadCallback<T> {
    void onAdLoaded(T ad);

    void onAdFailedToLoad(LoadAdError error);
}
