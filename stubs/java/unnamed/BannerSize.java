// Stand-in for the next-gen Google Mobile Ads SDK's banner size (AdSize): fixed, or anchored adaptive (50 dp high, 90 dp from 728 dp wide).
package unnamed;

import android.content.Context;

public final class BannerSize {
    private final int heightDp;

    private BannerSize(int heightDp) {
        this.heightDp = heightDp;
    }

    public static BannerSize fixed(int widthDp, int heightDp) {
        return new BannerSize(heightDp);
    }

    public static BannerSize adaptive(Context context, int widthDp) {
        return new BannerSize(widthDp >= 728 ? 90 : 50);
    }

    public int getHeightDp() {
        return heightDp;
    }
}
