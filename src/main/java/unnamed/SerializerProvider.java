/*
 * Every call returns the same shared SerializerImpl.INSTANCE.
 */
package unnamed;

public final class SerializerProvider {
    public final Serializer serializer() {
        return SerializerImpl.INSTANCE;
    }
}
