// Stand-in for Play Core's app update error (renamed AppUpdateException here).
package unnamed;

public final class AppUpdateException extends Exception {
    public AppUpdateException(int errorCode) {
        super("App update error " + errorCode);
    }
}
