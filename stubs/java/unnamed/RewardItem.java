// Stand-in for the next-gen Google Mobile Ads SDK's reward item.
package unnamed;

public final class RewardItem {
    public final int amount;
    public final String type;

    public RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }
}
