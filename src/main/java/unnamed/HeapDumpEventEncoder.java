/*
 * Writes a heap-dump event into an EventWriter as three named fields: the trigger integer, then
 * the collection-enabled boolean, then the dump-generated boolean. The encoder is a shared
 * singleton, and its FieldDescriptor keys are built once as static fields.
 */
package unnamed;

import java.io.IOException;

public final class HeapDumpEventEncoder implements ObjectEncoder {
    public static final HeapDumpEventEncoder INSTANCE = new HeapDumpEventEncoder();
    public static final FieldDescriptor triggerKey = FieldDescriptor.of("trigger");
    public static final FieldDescriptor heapDumpEnabledKey = FieldDescriptor.of("isHeapDumpCollectionEnabled");
    public static final FieldDescriptor heapDumpGeneratedKey = FieldDescriptor.of("wasHeapDumpGenerated");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // value must be a HeapDumpEvent, or one of the casts below throws ClassCastException.
        EventWrapper wrapper = (EventWrapper) value;
        EventWriter writer = (EventWriter) context;
        int trigger = ((HeapDumpEvent) wrapper).trigger;
        writer.add(triggerKey, trigger);
        HeapDumpEvent event = (HeapDumpEvent) wrapper;
        boolean heapDumpEnabled = event.heapDumpCollectionEnabled;
        writer.add(heapDumpEnabledKey, heapDumpEnabled);
        boolean heapDumpGenerated = event.heapDumpGenerated;
        writer.add(heapDumpGeneratedKey, heapDumpGenerated);
    }
}
