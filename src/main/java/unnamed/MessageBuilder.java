/*
 * Concrete builder on LiteBuilderBase: clone returns the base's copyBuilder result, and the
 * default instance comes from the base field.
 */
package unnamed;

public final class MessageBuilder extends LiteBuilderBase implements LiteMessageSource {

    @Override
    public final Object clone() {
        return super.copyBuilder();
    }

    @Override
    public final LiteMessage getDefaultInstanceForType() {
        return super.defaultInstance;
    }

    public MessageBuilder(LiteMessage message) {
        super(message);
    }

}
