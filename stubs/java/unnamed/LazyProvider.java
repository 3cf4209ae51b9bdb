// Stand-in for Play Core's lazy provider (renamed LazyProvider here): builds the app update manager once.
package unnamed;

import com.google.android.play.core.appupdate.a;

public final class LazyProvider {
    private final ContextModule module;
    private a manager;

    LazyProvider(ContextModule module) {
        this.module = module;
    }

    public synchronized Object get() {
        if (manager == null) manager = new a(module.context);
        return manager;
    }
}
