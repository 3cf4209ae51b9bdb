/*
 * Returns the shared ModelSerializer.INSTANCE as its TypeSerializer on every call.
 */
package unnamed;

public final class SerializerHolder {
    public final TypeSerializer serializer() {
        return ModelSerializer.INSTANCE;
    }
}
