// Stand-in for androidx.media3's ExoPlayer: a plain player on Android's MediaPlayer.
package androidx.media3.exoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

public class ExoPlayer implements Player {
    private static final String TAG = "ExoPlayer";

    private final Context context;
    private MediaPlayer mediaPlayer;
    private MediaItem mediaItem;
    private SurfaceHolder surfaceHolder;
    private boolean prepared;
    private boolean playWhenReady;
    private float volume = 1f;

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ExoPlayer build() {
            return new ExoPlayer(context);
        }
    }

    private ExoPlayer(Context context) {
        this.context = context;
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public void prepare() {
        release();
        if (mediaItem == null) return;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (surfaceHolder != null) mp.setDisplay(surfaceHolder);
            mp.setVolume(volume, volume);
            if (playWhenReady) mp.start();
        });
        // Errors are only logged and marked handled, so no player error is reported, unlike
        // ExoPlayer, which surfaces them through its listeners.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.w(TAG, "playback error " + what + "/" + extra);
            return true;
        });
        try {
            mediaPlayer.setDataSource(context, mediaItem.uri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + mediaItem.uri, e);
        }
    }

    @Override
    public void play() {
        playWhenReady = true;
        if (prepared) mediaPlayer.start();
    }

    @Override
    public void pause() {
        playWhenReady = false;
        if (prepared && mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        if (prepared) mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        // Takes effect only when the next prepare completes, unlike ExoPlayer, which switches the
        // video output at once.
        surfaceHolder = holder;
    }
}
