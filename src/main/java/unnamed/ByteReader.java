/*
 * Contract for filling part of a byte array, failing with IOException.
 */
package unnamed;

import java.io.IOException;

public interface ByteReader {
    int read(byte[] buffer, int offset, int length) throws IOException;
}
