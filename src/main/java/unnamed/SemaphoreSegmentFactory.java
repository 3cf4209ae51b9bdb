/*
 * Function reference object that builds a new semaphore segment from a segment id and the previous
 * segment, shared through a single INSTANCE.
 */
package unnamed;

public final class SemaphoreSegmentFactory extends FunctionRefBase implements TwoArgFunction {
   public static final SemaphoreSegmentFactory INSTANCE = new SemaphoreSegmentFactory(2, SemaphoreSupport.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

   @Override
   public final Object invoke(Object id, Object prev) {
      // The id arrives boxed as a Number and is unboxed to long for the segment constructor.
      long segmentId = ((Number)id).longValue();
      SemaphoreSegment previous = (SemaphoreSegment)prev;
      int size = SemaphoreSupport.segmentSize;
      return new SemaphoreSegment(segmentId, previous, 0);
   }

   public SemaphoreSegmentFactory(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
