/*
 * Protocol buffer message with an int version (field 1) and a bytes key value (field 3), built on
 * ProtoMessageBase. A shared default instance is created and registered in static initializers,
 * and newBuilder, parseFrom and parser all start from it. dynamicMethod answers the base class's
 * generic requests by ordinal, and the parser is created lazily once.
 */
package unnamed;

public final class KeyValueMessage extends ProtoMessageBase {

    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;

    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    private ProtoBytes keyValue_;

    /**
     * Must be assigned before the next static block registers it; static blocks run in text order.
     */
    private static final KeyValueMessage DEFAULT_INSTANCE;

    static {
        KeyValueMessage defaultInstance = new KeyValueMessage();
        DEFAULT_INSTANCE = defaultInstance;
    }

    static {
        ProtoMessageBase.registerDefaultInstance(KeyValueMessage.class, DEFAULT_INSTANCE);
    }

    public KeyValueMessage() {
        // Starts as ProtoBytes.EMPTY so getKeyValue never returns null for a new message.
        ProtoBytes byteString = ProtoBytes.EMPTY;
        this.keyValue_ = byteString;
    }

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyValueMessage parseFrom(ProtoBytes byteString, ExtensionLookup extensionRegistry) {
        return (KeyValueMessage) ProtoMessageBase.parseMessage(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static MessageParser parser() {
        return DEFAULT_INSTANCE.getParser();
    }

    public final void setKeyValue(ProtoBytesImpl value) {
        this.keyValue_ = value;
    }

    public final ProtoBytes getKeyValue() {
        return keyValue_;
    }

    public final int getVersion() {
        return version_;
    }

    // Dispatches the generic message operations by their ordinal.
    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // Ordinal 2 gives the schema with field names in declaration order, 3 and 4 a fresh
        // message and a builder; ordinal 1 and unknown ones throw NullPointerException.
        switch (UnboxedEnums.ordinal(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
            case 3:
                return new KeyValueMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile PARSER lets the unlocked read see a fully
                // built parser, and the second check under the lock keeps two threads from each
                // creating one.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (KeyValueMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new MessageParserImpl();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    private static volatile MessageParser PARSER;
}
