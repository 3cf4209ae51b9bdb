/*
 * Static, stateless helpers that wrap Android platform calls available from API level 31 (S) for
 * audio, location, media session, telephony and notification objects. Only the audio-descriptor
 * filter checks the SDK version itself; the other helpers assume the caller already has.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.location.Location;
import android.media.AudioDescriptor;
import android.media.metrics.LogSessionId;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Executor;

public abstract class MediaUtils {

    /**
     * Builds a list of channel configurations from EDID Short Audio Descriptors, sorted in
     * descending order of the key that ReversedComparatorHolder extracts. Entries whose keys
     * compare equal collapse into one, because the TreeSet treats them as duplicates. Below API S,
     * or for a null list, it returns the shared empty list.
     */
    public static ImmutableList filterAudioDescriptors(final List list) {
        final int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.S && list != null) {
            final TreeSet set = new TreeSet(Comparator.comparing(new ReversedComparatorHolder((byte) 0)).reversed());
            final Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                final AudioDescriptor audioDescriptor = AudioDescriptorCompat.toAudioDescriptor(iterator.next());
                // Descriptors of any other standard are ignored.
                if (audioDescriptor.getStandard() != AudioDescriptor.STANDARD_EDID) {
                    continue;
                }
                final byte[] descriptor = audioDescriptor.getDescriptor();
                // A descriptor that is not exactly 3 bytes is logged and skipped rather than
                // thrown.
                if (descriptor.length != 3) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("Invalid SAD length: ");
                    sb.append(descriptor.length);
                    Log2.log("AudioDescriptorUtil", sb.toString());
                } else {
                    // Bits 3-6 of the first byte hold the format code, bits 0-2 the channel count minus one.
                    final byte b = descriptor[0];
                    // For example, a first byte of 0x0D gives (0x0D >> 3) & 0xF = 1, which passes,
                    // and (0x0D & 0x7) + 1 = 6 channels.
                    if ((b >> 3 & 0xF) != 0x1) {
                        continue;
                    }
                    set.add(AudioUtils.getChannelConfig((b & 0x7) + 1));
                }
            }
            // Copies the set in its sorted order, so the result keeps the descending key order.
            return ImmutableList.copyOf(set);
        }
        final ImmutableListBuilder emptyBuilder = ImmutableList.EMPTY_BUILDER;
        return EmptyImmutableList.EMPTY;
    }

    /**
     * Location.isMock exists only from API S.
     */
    public static boolean isMockLocation(final Location location) {
        return location.isMock();
    }

    /**
     * Sets the "log-session-id" string on the bundle's format, but only when the session's id
     * differs from SessionIds.none(); otherwise the format is left untouched.
     */
    public static void applyLogSessionId(
            final Bundle2 bundle,
            final SessionInfo sessionInfo
    ) {
        final LogSessionId logSessionId = sessionInfo.getLogSessionId();
        if (!logSessionId.equals(SessionIds.none())) {
            bundle.format.setString("log-session-id", logSessionId.getStringId());
        }
    }

    /**
     * Registers a telephony callback on the given executor and removes it straight away. A
     * RuntimeException thrown by getSystemService, the cast, or either call is swallowed and
     * turned into updateType(5).
     */
    public static void registerCallback(
            final Context context,
            final CallbackContext callbackContext
    ) {
        try {
            final Object systemService = context.getSystemService(Context.TELEPHONY_SERVICE);
            final PhoneStateCallback phoneStateCallback = new PhoneStateCallback(callbackContext);
            ((TelephonyManager) systemService).registerTelephonyCallback((Executor) callbackContext.executor, phoneStateCallback);
            ((TelephonyManager) systemService).unregisterTelephonyCallback(phoneStateCallback);
        } catch (RuntimeException ex) {
            callbackContext.updateType(5);
        }
    }

    /**
     * Clears the authentication requirement on the action builder; this method exists only from
     * API S.
     */
    public static void disableAuthentication(final Notification.Action.Builder builder) {
        builder.setAuthenticationRequired(false);
    }
}
