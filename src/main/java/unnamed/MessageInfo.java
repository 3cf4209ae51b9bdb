package unnamed;

/**
 * Holds a schema, an object array and a flag string, decoding an integer from the string's leading
 * chars; getSyntax reads two of that integer's bits.
 */
public final class MessageInfo {

    public final Object schema;

    public final int flags;

    public final String encodedFlags;

    public final Object[] objects;

    public MessageInfo(final Object schema, final String encodedFlags, final Object[] objects) {
        super();
        this.schema = schema;
        this.encodedFlags = encodedFlags;
        this.objects = objects;
        // The flags are stored 13 bits per char; a char from '\ud800' upwards means more chars follow.
        char first = encodedFlags.charAt(0);
        if (first <= '\ud7ff') {
            this.flags = first;
        } else {
            int value = first & '\u1fff';
            int index = 1;
            int shift = 13;
            int next;
            while (true) {
                final int nextIndex = index + 1;
                next = encodedFlags.charAt(index);
                if (next <= '\ud7ff') {
                    break;
                }
                value |= (next & '\u1fff') << shift;
                shift += 13;
                index = nextIndex;
            }
            this.flags = (next << shift | value);
        }
    }

    /**
     * Bit 0 gives 1 and takes precedence; otherwise bit 2 gives 3; all other cases give 2.
     */
    public final int getSyntax() {
        final int flags = this.flags;
        if ((flags & 0x1) == 0x1) {
            return 1;
        }
        if ((flags & 0x4) == 0x4) {
            return 3;
        }
        return 2;
    }
}
