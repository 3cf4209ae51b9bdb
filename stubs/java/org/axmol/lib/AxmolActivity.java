// Stand-in for the Axmol engine's activity (org.axmol.lib): hosts the game's view in a frame layout.
package org.axmol.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public abstract class AxmolActivity extends Activity {

    private static Context sContext;
    private View mGLSurfaceView;
    private boolean mEnableVirtualButton = true;

    public static Context getContext() {
        return sContext;
    }

    public void setEnableVirtualButton(boolean value) {
        mEnableVirtualButton = value;
    }

    public View getGLSurfaceView() {
        return mGLSurfaceView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second instance launched into a running task goes away, leaving the task's own.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        sContext = this;
        FrameLayout frameLayout = new FrameLayout(this);
        mGLSurfaceView = new View(this);
        frameLayout.addView(mGLSurfaceView);
        setContentView(frameLayout);
        if (!mEnableVirtualButton) {
            frameLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
