/*
 * Forwards AudioTrack stream callbacks to owner.output.listeners, each through sendEvent with -1
 * as the first argument.
 */
package unnamed;

import android.media.AudioTrack;

public final class AudioTrackCallback extends AudioTrack.StreamEventCallback {
    public final PlayerHost owner;

    public AudioTrackCallback(PlayerHost owner) {
        this.owner = owner;
    }

    /**
     * Data requests and tear-downs send the same AudioDescriptorCompat event with 29, so listeners
     * cannot tell them apart.
     */
    public final void onDataRequest(AudioTrack track, int sizeInFrames) {
        this.owner.output.listeners.sendEvent(-1, new AudioDescriptorCompat((byte) 29));
    }

    public final void onPresentationEnded(AudioTrack track) {
        this.owner.output.listeners.sendEvent(-1, new PlaybackEvent((byte) 0));
    }

    public final void onTearDown(AudioTrack track) {
        this.owner.output.listeners.sendEvent(-1, new AudioDescriptorCompat((byte) 29));
    }
}
