// Stand-in for Play Core's context module (renamed ContextModule here): the context the app update component is built from.
package unnamed;

import android.content.Context;

public final class ContextModule {
    public final Context context;

    public ContextModule(Context context, byte kind, boolean flag) {
        this.context = context;
    }
}
