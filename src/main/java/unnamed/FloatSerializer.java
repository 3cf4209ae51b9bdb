/*
 * Serializer for one float value: it turns any Number into a float and leaves the actual encoding
 * and decoding to the encoder and decoder, under a shared primitive descriptor.
 */
package unnamed;

public final class FloatSerializer implements Serializer {
    public static final FloatSerializer INSTANCE = new FloatSerializer();
    public static final PrimitiveDescriptor DESCRIPTOR = new PrimitiveDescriptor("kotlin.Float", PrimitiveKind.FLOAT);

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // Wider numbers are narrowed, so 0.1d is written as the nearest float.
        float f = ((Number) value).floatValue();
        encoder.getClass();
        encoder.encodeFloat(f);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        decoder.getClass();
        return decoder.decodeFloat();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }
}
