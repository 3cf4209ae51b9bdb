// Stand-in for Play Core's ReviewManager interface (renamed ReviewFlowClient here).
package unnamed;

public interface ReviewFlowClient {
}
