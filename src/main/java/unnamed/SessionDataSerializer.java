/*
 * Serializer that stores SessionData as JSON text. The default value is a SessionData built from
 * the generator's output, with its other two fields null. readFrom reads the whole stream and
 * decodes it; writeTo encodes the data and writes the bytes. Both directions use the same JSON
 * format and charset, so data written by one can be read back by the other.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class SessionDataSerializer implements DataSerializer {
    public final SessionGenerator storage;

    public SessionDataSerializer(SessionGenerator generator) {
        generator.getClass();
        this.storage = generator;
    }

    @Override
    public final Object getDefaultValue() {
        return new SessionData(this.storage.generate(null), null, null);
    }

    @Override
    public final Object readFrom(InputStream inputStream, Continuation continuation) throws CorruptionException {
        try {
            JsonFormat json = JsonFormat.DEFAULT;
            byte[] readBytes = StreamUtils.readBytes(inputStream);
            return (SessionData) json.decodeFromString(SessionData.Companion.serializer(), new String(readBytes, CharsetUtil.DEFAULT_CHARSET));
        } catch (Exception e) {
            throw new CorruptionException("Cannot parse session data", e);
        }
    }

    @Override
    public final Object writeTo(Object obj, OutputStream outputStream, Continuation continuation) throws IOException {
        SessionData data = (SessionData) obj;
        JsonFormat json = JsonFormat.DEFAULT;
        Serializer serializer = SessionData.Companion.serializer();
        byte[] bytes = json.encodeToString(serializer, data).getBytes(CharsetUtil.DEFAULT_CHARSET);
        bytes.getClass();
        // The stream must be a FileStreamWrapper whose file stream is a FileOutputStream; any
        // other type throws ClassCastException.
        FileStreamWrapper wrapper = (FileStreamWrapper) outputStream;
        ((FileOutputStream) wrapper.fileStream).write(bytes);
        // Unit marks the end of the write with no value to return.
        return Unit.INSTANCE;
    }
}
