/*
 * Global-layout listener that on each layout pass hands its three stored objects to one of two
 * static handlers. Type 0 goes to the InMobi handler with a byte array and watermark data; any
 * other type goes to the AppLovin handler with a view and a frame layout.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.inmobi.ads.WatermarkData;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The fields are Object so that one class serves both handlers; their runtime types must match
     * the type byte, or the casts throw ClassCastException.
     */
    public final Object container;
    public final Object target;
    public final byte type;
    public final Object view;

    public LayoutListener(Object view, Object target, Object container, byte type) {
        this.type = type;
        this.view = view;
        this.target = target;
        this.container = container;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.type) {
            case 0:
                com.inmobi.media.d70.a((com.inmobi.media.d70) this.view, (byte[]) this.target, (WatermarkData) this.container);
                return;
            default:
                com.applovin.impl.f1.t((com.applovin.impl.f1) this.view, (View) this.target, (FrameLayout) this.container);
                return;
        }
    }
}
