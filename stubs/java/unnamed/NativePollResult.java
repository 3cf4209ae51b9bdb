// Stand-in for the next-gen Google Mobile Ads SDK's native poll result (no ad ready).
package unnamed;

public class NativePollResult {
}
