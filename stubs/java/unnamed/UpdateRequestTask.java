// Stand-in for Play Core's update-info request (renamed UpdateRequestTask here): answers with the AppUpdateManager stand-in's info.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.appupdate.AppUpdateInfo;

public final class UpdateRequestTask implements Runnable {
    private final AppUpdateService service;
    private final TaskCompletionSource<AppUpdateInfo> source;
    private final UpdateRequestTask request;

    public UpdateRequestTask(AppUpdateService service, TaskCompletionSource source, String packageName, TaskCompletionSource unused) {
        this.service = service;
        this.source = source;
        this.request = null;
    }

    /** Runs the request once connected to the store. */
    public UpdateRequestTask(ConnectionManager connection, TaskCompletionSource source, TaskCompletionSource unused, UpdateRequestTask request, byte kind) {
        this.service = null;
        this.source = source;
        this.request = request;
    }

    @Override
    public void run() {
        if (request != null) request.run();
        else source.setResult(service.manager.getAppUpdateInfo().getResult());
    }
}
