/*
 * Immutable bundle of input and output formats, two positions, decoder settings and state,
 * timeline information and a manifest; changes are made by building a copy.
 */
package unnamed;

import java.util.Objects;

public final class AudioFormatConfig {
    public final androidx.media3.common.b inputFormat;
    public final androidx.media3.common.b outputFormat;
    public final int inputPosition;
    public final int outputPosition;
    public final DecoderSettings decoderSettings;
    public final DecoderState decoderState;
    public final TimelineInfo timelineInfo;
    public final Object manifest;

    public AudioFormatConfig(androidx.media3.common.b inputFormat, androidx.media3.common.b outputFormat, int inputPosition, int outputPosition,
                              DecoderSettings decoderSettings, DecoderState decoderState,
                              TimelineInfo timelineInfo, Object manifest) {
        this.inputFormat = inputFormat;
        this.outputFormat = outputFormat;
        this.inputPosition = inputPosition;
        this.outputPosition = outputPosition;
        this.decoderSettings = decoderSettings;
        this.decoderState = decoderState;
        this.timelineInfo = timelineInfo;
        this.manifest = manifest;
    }

    /**
     * Returns a new instance that differs only in decoderSettings and leaves this one unchanged.
     */
    public final AudioFormatConfig withDecoderSettings(DecoderSettings settings) {
        return new AudioFormatConfig(this.inputFormat, this.outputFormat,
                this.inputPosition, this.outputPosition, settings, this.decoderState,
                this.timelineInfo, this.manifest);
    }

    /**
     * Compares inputFormat.p with "audio/raw" through Objects.equals, so a null p yields false
     * instead of throwing; a null inputFormat still throws NullPointerException.
     */
    public final boolean isRawAudio() {
        return Objects.equals(this.inputFormat.p, "audio/raw");
    }
}
