/*
 * Converts blocks of linear PCM samples to a single target encoding. onConfigure rejects
 * non-linear-PCM input and names the output format, or returns AudioFormat.NOT_SET when the input
 * already has the target encoding. queueInput reads the encoding from the inherited
 * inputAudioFormat, sizes a fresh output buffer from the remaining input bytes, converts sample by
 * sample, then marks the input consumed and flips the output.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * Converts linear PCM input to 32-bit float (mode 0) or to 16-bit PCM (any other mode).
 */
public final class AudioBufferConverter extends AudioProcessor {
    public final byte mode;

    public AudioBufferConverter(byte mode) {
        this.mode = mode;
    }

    // Scales a 32-bit sample into [-1, 1) and writes it as float bits.
    public static void writeNormalizedFloat(int pcm, ByteBuffer buffer) {
        // Example: a 16-bit sample of 16384 arrives here as 16384 << 16 = 1073741824, which scales
        // to about 0.5, and Integer.MIN_VALUE becomes -1.0 once rounded to float.
        float normalized = (float) ((double) pcm * 4.656612875245797E-10);
        buffer.putInt(Float.isNaN(normalized) ? 0 : Float.floatToIntBits(normalized));
    }

    /**
     * Converts every byte from input's position to its limit in one call. The remaining bytes must
     * form whole samples, because the loops read with absolute indices such as pos + 2, and a
     * trailing partial sample makes ByteBuffer throw IndexOutOfBoundsException.
     */
    @Override
    public final void queueInput(ByteBuffer input) {
        switch (this.mode) {
            case 0: {
                int pos = input.position();
                int lim = input.limit();
                int size = lim - pos;
                ByteBuffer out;
                switch (inputAudioFormat.encoding) {
                    case 2:
                        // Two input bytes per sample become four float bytes, so 100 bytes in
                        // gives 200 bytes out.
                        out = replaceOutputBuffer(size << 1);
                        while (pos < lim) {
                            // Shifting the 16-bit value into the top of an int puts every integer
                            // width on the same 32-bit scale before normalization.
                            writeNormalizedFloat(input.getShort(pos) << 16, out);
                            pos += 2;
                        }
                        break;
                    case 3:
                        out = replaceOutputBuffer(size << 2);
                        while (pos < lim) {
                            // The byte is unsigned with 128 as its midpoint: 128 maps to 0, 255 to
                            // 127 << 24, and 0 to -128 << 24, which normalizes to -1.0.
                            writeNormalizedFloat(((input.get(pos) & 0xFF) - 128) << 24, out);
                            pos++;
                        }
                        break;
                    case 21:
                        // Three-byte samples: 300 input bytes are 100 samples and need 400 output
                        // bytes, and integer division drops any trailing partial sample from the
                        // allocation.
                        out = replaceOutputBuffer((size / 3) << 2);
                        while (pos < lim) {
                            byte b1 = input.get(pos);
                            byte b2 = input.get(pos + 1);
                            // The bytes are passed in reverse stream order with a zero byte last,
                            // unlike the 1342177280 branch below, which passes them in stream
                            // order.
                            writeNormalizedFloat(IntPacking.fromBytes(input.get(pos + 2), b2, b1, (byte) 0), out);
                            pos += 3;
                        }
                        break;
                    case 22:
                        out = replaceOutputBuffer(size);
                        while (pos < lim) {
                            writeNormalizedFloat(input.getInt(pos), out);
                            pos += 4;
                        }
                        break;
                    case 268435456:
                        out = replaceOutputBuffer(size << 1);
                        while (pos < lim) {
                            writeNormalizedFloat(Short.reverseBytes(input.getShort(pos)) << 16, out);
                            pos += 2;
                        }
                        break;
                    case 1342177280:
                        out = replaceOutputBuffer((size / 3) << 2);
                        while (pos < lim) {
                            writeNormalizedFloat(IntPacking.fromBytes(input.get(pos), input.get(pos + 1), input.get(pos + 2), (byte) 0), out);
                            pos += 3;
                        }
                        break;
                    case 1610612736:
                        out = replaceOutputBuffer(size);
                        while (pos < lim) {
                            writeNormalizedFloat(Integer.reverseBytes(input.getInt(pos)), out);
                            pos += 4;
                        }
                        break;
                    case 1879048192:
                        // Eight-byte doubles narrow to four-byte floats, halving the size; these
                        // values are already floating point, so they are cast without
                        // normalization.
                        out = replaceOutputBuffer(size / 2);
                        while (pos < lim) {
                            out.putFloat((float) input.getDouble(pos));
                            pos += 8;
                        }
                        break;
                    case 1895825408:
                        out = replaceOutputBuffer(size);
                        while (pos < lim) {
                            out.putFloat(Float.intBitsToFloat(Integer.reverseBytes(input.getInt(pos))));
                            pos += 4;
                        }
                        break;
                    case 1912602624:
                        out = replaceOutputBuffer(size / 2);
                        while (pos < lim) {
                            out.putFloat((float) Double.longBitsToDouble(Long.reverseBytes(input.getLong(pos))));
                            pos += 8;
                        }
                        break;
                    default:
                        // Any other encoding, including 4, reaches ErrorHandler.fail() and returns
                        // before the input position or any output buffer is touched; onConfigure
                        // returns AudioFormat.NOT_SET for encoding 4.
                        ErrorHandler.fail();
                        return;
                }
                input.position(input.limit());
                // Flipping sets the output's limit to the bytes just written and its position to
                // 0; without it a reader would find nothing remaining.
                out.flip();
                break;
            }
            default: {
                int pos = input.position();
                int lim = input.limit();
                int size = lim - pos;
                // This first switch only computes the 16-bit output size at two bytes per sample:
                // for example, 400 bytes of four-byte samples become 200, and 800 bytes of
                // eight-byte doubles become 200.
                switch (inputAudioFormat.encoding) {
                    case 3:
                        size <<= 1;
                        break;
                    case 4:
                        size /= 2;
                        break;
                    case 21:
                        size = 2 * (size / 3);
                        break;
                    case 22:
                        size /= 2;
                        break;
                    case 268435456:
                        break;
                    case 1342177280:
                        size = 2 * (size / 3);
                        break;
                    case 1610612736:
                        size /= 2;
                        break;
                    case 1879048192:
                        size /= 4;
                        break;
                    case 1895825408:
                        size /= 2;
                        break;
                    case 1912602624:
                        size /= 4;
                        break;
                    // Encoding 2, for which onConfigure returns AudioFormat.NOT_SET in this mode,
                    // has no case here and ends in ErrorHandler.fail().
                    default:
                        ErrorHandler.fail();
                        return;
                }
                // Both switches must list the same encodings, since the size from the first has to
                // fit the writes of the second.
                ByteBuffer out = replaceOutputBuffer(size);
                switch (inputAudioFormat.encoding) {
                    case 3:
                        while (pos < lim) {
                            // The zero goes first as the low byte and the recentred byte second as
                            // the high byte, so 255 becomes the pair 0, 127.
                            out.put((byte) 0);
                            out.put((byte) ((input.get(pos) & 0xFF) - 128));
                            pos++;
                        }
                        break;
                    case 4: {
                        while (pos < lim) {
                            // Clamping keeps out-of-range floats from wrapping when cast to short;
                            // 0.5f gives 16383.5, truncated to 16383 (0x3FFF) and written as 0xFF
                            // then 0x3F.
                            float f = AudioUtils.clamp(input.getFloat(pos), -1.0f, 1.0f);
                            short scaled = (short) (f * 32767.0f);
                            out.put((byte) (scaled & 0xFF));
                            out.put((byte) ((short) (scaled >> 8) & 0xFF));
                            pos += 4;
                        }
                        break;
                    }
                    case 21:
                        while (pos < lim) {
                            out.put(input.get(pos + 1));
                            out.put(input.get(pos + 2));
                            pos += 3;
                        }
                        break;
                    case 22:
                        while (pos < lim) {
                            out.put(input.get(pos + 2));
                            out.put(input.get(pos + 3));
                            pos += 4;
                        }
                        break;
                    case 268435456:
                        while (pos < lim) {
                            out.put(input.get(pos + 1));
                            out.put(input.get(pos));
                            pos += 2;
                        }
                        break;
                    case 1342177280:
                        while (pos < lim) {
                            out.put(input.get(pos + 1));
                            out.put(input.get(pos));
                            pos += 3;
                        }
                        break;
                    case 1610612736:
                        while (pos < lim) {
                            out.put(input.get(pos + 1));
                            out.put(input.get(pos));
                            pos += 4;
                        }
                        break;
                    case 1879048192:
                        while (pos < lim) {
                            double d = input.getDouble(pos);
                            // Doubles get the same clamp and 32767 scaling as floats, here through
                            // Math.max and Math.min; -2.0 clamps to -1.0 and becomes -32767.
                            double clamped = Math.max(-1.0, Math.min(d, 1.0));
                            short scaled = (short) (clamped * 32767.0);
                            out.put((byte) (scaled & 0xFF));
                            out.put((byte) ((short) (scaled >> 8) & 0xFF));
                            pos += 8;
                        }
                        break;
                    case 1895825408:
                        while (pos < lim) {
                            float f2 = AudioUtils.clamp(Float.intBitsToFloat(Integer.reverseBytes(input.getInt(pos))), -1.0f, 1.0f);
                            short scaled = (short) (f2 * 32767.0f);
                            out.put((byte) (scaled & 0xFF));
                            out.put((byte) ((short) (scaled >> 8) & 0xFF));
                            pos += 4;
                        }
                        break;
                    case 1912602624:
                        while (pos < lim) {
                            double d = Double.longBitsToDouble(Long.reverseBytes(input.getLong(pos)));
                            double clamped = Math.max(-1.0, Math.min(d, 1.0));
                            short scaled = (short) (clamped * 32767.0);
                            out.put((byte) (scaled & 0xFF));
                            out.put((byte) ((short) (scaled >> 8) & 0xFF));
                            pos += 8;
                        }
                        break;
                    default:
                        ErrorHandler.fail();
                        return;
                }
                input.position(input.limit());
                out.flip();
                break;
            }
        }
    }

    /**
     * Accepts only encodings that AudioUtils.isLinearPcm approves and throws
     * UnhandledFormatException for the rest; otherwise it keeps the sample rate and channel count
     * and replaces only the encoding.
     */
    @Override
    public final AudioFormat onConfigure(AudioFormat inputFormat) throws UnhandledFormatException {
        switch (this.mode) {
            case 0: {
                int enc = inputFormat.encoding;
                if (!AudioUtils.isLinearPcm(enc)) {
                    throw new UnhandledFormatException(inputFormat);
                }
                // Mode 0 targets encoding 4, which the 16-bit branches read as float; input
                // already in encoding 4 returns AudioFormat.NOT_SET instead of a new format.
                return enc != 4 ? new AudioFormat(inputFormat.sampleRate, inputFormat.channelCount, 4) : AudioFormat.NOT_SET;
            }
            default: {
                int enc = inputFormat.encoding;
                if (!AudioUtils.isLinearPcm(enc)) {
                    throw new UnhandledFormatException(inputFormat);
                }
                return enc != 2 ? new AudioFormat(inputFormat.sampleRate, inputFormat.channelCount, 2) : AudioFormat.NOT_SET;
            }
        }
    }
}
