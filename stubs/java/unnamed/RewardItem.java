// Stand-in for the next-gen Google Mobile Ads SDK's reward item.
package unnamed;

public final class RewardItem {
}
