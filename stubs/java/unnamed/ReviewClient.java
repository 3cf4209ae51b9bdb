// Stand-in for Play Core's ReviewManager interface under its second name here (ReviewClient).
package unnamed;

public interface ReviewClient extends ReviewFlowClient {
}
