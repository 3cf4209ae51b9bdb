/*
 * Takes frame-rendered notifications from a codec in tunneling mode and passes them to the owning
 * video renderer. The constructor makes a Handler bound to this callback and registers it with the
 * codec as the frame-rendered listener. Messages with what 0 carry a 64-bit timestamp split across
 * arg1 and arg2.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class TunnelingHandlerCallback implements Handler.Callback {

    public final VideoRenderer owner;
    public final Handler handler;

    public TunnelingHandlerCallback(VideoRenderer owner, CodecAdapter codec) {
        this.owner = owner;
        this.handler = AudioUtils.createHandler(this);
        codec.setOnFrameRenderedListener(this, this.handler);
    }

    public final void dispatchFrameRendered(long timestampNanos) {
        VideoRenderer renderer = this.owner;
        // The event is dropped unless this is still the renderer's current tunneling listener and
        // a codec exists, so a listener that has been replaced does nothing.
        if (this == renderer.tunnelingOnFrameRenderedListener && renderer.getCodec() != null) {
            // Long.MAX_VALUE marks end of stream rather than a frame time.
            if (timestampNanos == Long.MAX_VALUE) {
                VideoRenderer.processEndOfStream(renderer);
                return;
            }
            try {
                this.owner.onProcessedTunneledBuffer(timestampNanos);
            } catch (PlaybackException e) {
                // The error is stored on the renderer instead of being thrown on the handler's
                // thread.
                this.owner.setPendingPlaybackException(e);
            }
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Other codes return false, so the Handler goes on to its own handleMessage.
        if (message.what != 0) {
            return false;
        }
        String str = AudioUtils.DEVICE_INFO;
        // The timestamp arrives split into its high and low 32 bits
        dispatchFrameRendered((((long) message.arg1) << 32) | (((long) message.arg2) & 4294967295L));
        return true;
    }
}
