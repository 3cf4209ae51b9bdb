// Stand-in for Play Core's app update component (renamed AppUpdateComponent here): provides the app update manager.
package unnamed;

public final class AppUpdateComponent {
    public final Object managerProvider;

    public AppUpdateComponent(ContextModule module) {
        this.managerProvider = new LazyProvider(module);
    }
}
