// Stand-in for androidx.media3's Player interface.
package androidx.media3.common;

import android.view.SurfaceHolder;

/**
 * Declares only a small subset of the real interface's methods.
 */
public interface Player {
    void setMediaItem(MediaItem mediaItem);

    void prepare();

    void play();

    void pause();

    void release();

    void setVolume(float volume);

    float getVolume();

    void setVideoSurfaceHolder(SurfaceHolder holder);
}
