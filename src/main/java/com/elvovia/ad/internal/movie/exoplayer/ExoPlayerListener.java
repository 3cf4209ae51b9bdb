/*
 * Bridges player events to a PlayerEventCallback for ad movie playback. The constructor adds the
 * listener to the player's listener list, and after that only two events have any effect.
 * onPlayerError turns the player's numeric error code into an ErrorCode and reports it through
 * onError. onPlaybackStateChanged turns states 2, 3 and 4 into onBuffering, onReady with the
 * duration, and onEnded. checkStall, given a StallTimer, re-posts itself on a main-thread Handler
 * every 500 ms until the timer's deadline passes, then reports a stall-timeout error, while every
 * other listener method has an empty body.
 */
package com.elvovia.ad.internal.movie.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ErrorInfo;
import com.elvovia.ad.internal.view.AdViewContainer;

import java.util.List;

import unnamed.AudioSettings;
import unnamed.DispatchRunnable;
import unnamed.MediaDescription;
import unnamed.MediaEntry;
import unnamed.MoviePlayer;
import unnamed.MoviePlayerImpl;
import unnamed.PlaybackDeviceInfo;
import unnamed.PlaybackPosition;
import unnamed.PlaybackSpeed;
import unnamed.PlayerCommands;
import unnamed.PlayerEvents;
import unnamed.PlayerException;
import unnamed.PlayerHandle;
import unnamed.PlayerListener;
import unnamed.SubtitleCues;
import unnamed.TimedMetadata;
import unnamed.TimelineInfo;
import unnamed.TrackInfo;
import unnamed.TrackSelectionSettings;
import unnamed.VideoDimensions;

public final class ExoPlayerListener implements PlayerListener {

    /**
     * Stall timeout handed in by the caller, boxed as a Long so it may be null.
     */
    public final Long stallTimeoutMs;

    public final AdViewContainer adViewContainer;
    public final PlayerEventCallback callback;
    /**
     * Bound to the main looper, so every check that checkStall posts runs on the main thread,
     * whichever thread made the first call.
     */
    public final Handler handler;
    public final MoviePlayer player;

    /**
     * Public and mutable, unlike the other fields; the constructor sets it to null.
     */
    public StallTimer stallTimer;

    /**
     * The player must be a MoviePlayerImpl, because the cast throws ClassCastException for any
     * other MoviePlayer; the listener joins that implementation's listeners list before the
     * remaining fields are assigned.
     */
    public ExoPlayerListener(MoviePlayer player, AdViewContainer adViewContainer, Long stallTimeoutMs, PlayerEventCallback callback) {
        this.player = player;
        MoviePlayerImpl playerImpl = (MoviePlayerImpl) player;
        playerImpl.listeners.add(this);
        this.handler = new Handler(Looper.getMainLooper());
        this.adViewContainer = adViewContainer;
        this.stallTimeoutMs = stallTimeoutMs;
        this.callback = callback;
        this.stallTimer = null;
    }

    public void onAudioAttributesChanged(AudioSettings audioSettings) {
    }

    @Override
    public void onAudioSessionIdChanged(int i) {
    }

    @Override
    public void onAvailableCommandsChanged(PlayerCommands commands) {
    }

    @Override
    public void onCues(SubtitleCues cues) {
    }

    public void onDeviceInfoChanged(PlaybackDeviceInfo deviceInfo) {
    }

    public void onDeviceVolumeChanged(int i, boolean z) {
    }

    @Override
    public void onEvents(PlayerHandle playerHandle, PlayerEvents events) {
    }

    @Override
    public void onIsLoadingChanged(boolean z) {
    }

    @Override
    public void onIsPlayingChanged(boolean z) {
    }

    @Override
    @Deprecated
    public void onLoadingChanged(boolean z) {
    }

    public void onMaxSeekToPreviousPositionChanged(long l) {
    }

    @Override
    public void onMediaItemTransition(MediaEntry mediaEntry, int i) {
    }

    @Override
    public void onMediaMetadataChanged(MediaDescription mediaDescription) {
    }

    @Override
    public void onMetadata(TimedMetadata metadata) {
    }

    @Override
    public void onPlayWhenReadyChanged(boolean z, int i) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackSpeed playbackSpeed) {
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int i) {
    }

    @Override
    public final void onPlayerError(PlayerException playerException) {
        // Each listed numeric code maps to exactly one ErrorCode, and the exception itself travels
        // inside the ErrorInfo so the callback gets both.
        ErrorCode errorCode;
        PlayerEventCallback eventCallback = this.callback;
        // Codes are listed one by one rather than by range, so a value with no case, such as 3000,
        // 4000 or 5000, falls to the default; for example 2004 yields
        // EXO_PLAYER_ERROR_CODE_IO_BAD_HTTP_STATUS.
        switch (playerException.errorCode) {
            case 1000:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_UNSPECIFIED;
                break;
            case 1001:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_REMOTE_ERROR;
                break;
            case 1002:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_BEHIND_LIVE_WINDOW;
                break;
            case 1003:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_TIMEOUT;
                break;
            case 1004:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_FAILED_RUNTIME_CHECK;
                break;
            case 2000:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_IO_UNSPECIFIED;
                break;
            case 2001:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_IO_NETWORK_CONNECTION_FAILED;
                break;
            case 2002:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT;
                break;
            case 2003:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE;
                break;
            case 2004:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_IO_BAD_HTTP_STATUS;
                break;
            case 2005:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_IO_FILE_NOT_FOUND;
                break;
            case 2006:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_IO_NO_PERMISSION;
                break;
            case 2007:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED;
                break;
            case 2008:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE;
                break;
            case 3001:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_PARSING_CONTAINER_MALFORMED;
                break;
            case 3002:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_PARSING_MANIFEST_MALFORMED;
                break;
            case 3003:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED;
                break;
            case 3004:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED;
                break;
            case 4001:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_DECODER_INIT_FAILED;
                break;
            case 4002:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_DECODER_QUERY_FAILED;
                break;
            case 4003:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_DECODING_FAILED;
                break;
            case 4004:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES;
                break;
            case 4005:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_DECODING_FORMAT_UNSUPPORTED;
                break;
            case 5001:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_AUDIO_TRACK_INIT_FAILED;
                break;
            case 5002:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_AUDIO_TRACK_WRITE_FAILED;
                break;
            case 6000:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_DRM_UNSPECIFIED;
                break;
            case 6001:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_DRM_SCHEME_UNSUPPORTED;
                break;
            case 6002:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_DRM_PROVISIONING_FAILED;
                break;
            case 6003:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_DRM_CONTENT_ERROR;
                break;
            case 6004:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED;
                break;
            case 6005:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_DRM_DISALLOWED_OPERATION;
                break;
            case 6006:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_DRM_SYSTEM_ERROR;
                break;
            case 6007:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_DRM_DEVICE_REVOKED;
                break;
            case 6008:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_CODE_DRM_LICENSE_EXPIRED;
                break;
            // Unmatched codes are reported as EXO_PLAYER_UNKNOWN_ERROR_CODE rather than dropped,
            // so each player error leads to exactly one onError call.
            default:
                errorCode = ErrorCode.EXO_PLAYER_UNKNOWN_ERROR_CODE;
                break;
        }
        // Delivered directly on the calling thread; unlike the stall check, this path does not go
        // through the handler.
        eventCallback.onError(new ErrorInfo(errorCode, playerException));
    }

    @Override
    public void onPlayerErrorChanged(PlayerException playerException) {
    }

    @Override
    @Deprecated
    public void onPlayerStateChanged(boolean z, int i) {
    }

    public void onPlaylistMetadataChanged(MediaDescription mediaDescription) {
    }

    @Override
    @Deprecated
    public void onPositionDiscontinuity(int i) {
    }

    @Override
    public void onRenderedFirstFrame() {
    }

    @Override
    public void onRepeatModeChanged(int i) {
    }

    public void onSeekBackIncrementChanged(long l) {
    }

    public void onSeekForwardIncrementChanged(long l) {
    }

    public void onShuffleModeEnabledChanged(boolean z) {
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean z) {
    }

    @Override
    public void onSurfaceSizeChanged(int i, int i2) {
    }

    @Override
    public void onTimelineChanged(TimelineInfo timelineInfo, int i) {
    }

    public void onTrackSelectionParametersChanged(TrackSelectionSettings trackSelectionSettings) {
    }

    @Override
    public void onTracksChanged(TrackInfo trackInfo) {
    }

    @Override
    public void onVideoSizeChanged(VideoDimensions videoDimensions) {
    }

    @Override
    public void onVolumeChanged(float f) {
    }

    @Override
    @Deprecated
    public void onCues(List list) {
    }

    @Override
    public void onPositionDiscontinuity(PlaybackPosition oldPosition, PlaybackPosition newPosition, int i) {
    }

    /**
     * Compares the timer's deadline with SystemClock.uptimeMillis(), which does not advance during
     * deep sleep. Once the deadline has passed, it reports the stall error and stops re-posting.
     * For example, with a deadline of 10000 and a current time of 9800, it posts a check for
     * 10300, and that check fires the error because 10300 > 10000.
     */
    public final void checkStall(StallTimer timer) {
        // The test is strictly greater, so a check that lands exactly on the deadline schedules
        // one more round before the error fires.
        if (SystemClock.uptimeMillis() > timer.deadline) {
            this.callback.onError(new ErrorInfo(ErrorCode.FIVE_EXO_PLAYER_ERROR_STALL_TIMEOUT));
            return;
        }
        // Check again in 500 ms until the deadline passes.
        this.handler.postAtTime(new DispatchRunnable(this, timer, (byte) 1), timer, SystemClock.uptimeMillis() + 500L);
    }

    /**
     * Forwards to checkStall with the same timer. checkStall posts each repeat with the timer as
     * its Handler token, so all pending checks for one timer can be removed together with
     * removeCallbacksAndMessages(timer).
     */
    public final void runStallCheck(StallTimer timer) {
        checkStall(timer);
    }

    /**
     * Only three state values reach the callback: 2 calls onBuffering, 3 calls onReady and 4 calls
     * onEnded.
     */
    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        if (playbackState == 2) {
            this.callback.onBuffering();
            return;
        }
        if (playbackState == 3) {
            // The duration is read from the player when the state arrives; Long.MIN_VALUE + 1 is
            // the only value rewritten before onReady.
            long duration = ((MoviePlayerImpl) this.player).getDuration();
            // An unknown duration is reported as -1.
            if (duration == -9223372036854775807L) {
                duration = -1;
            }
            this.callback.onReady(duration);
            return;
        }
        // Any state other than 2, 3 or 4 produces no callback.
        if (playbackState != 4) {
            String.format("onPlaybackStateChanged: %d", Integer.valueOf(playbackState));
        } else {
            this.callback.onEnded();
        }
    }
}
