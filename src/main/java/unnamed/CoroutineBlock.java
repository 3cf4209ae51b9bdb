/*
 * One class serves several suspend lambdas, with the kind byte choosing the body run by create,
 * invoke and invokeSuspend. create makes a fresh block of the same kind for a new continuation,
 * and invoke builds such a block and either runs its invokeSuspend with Unit or checks Unit
 * itself. Kind 2 and the default return what g8.v() or mc0.w() give; kinds 0, 1 and 3 return Unit.
 */
package unnamed;

public final class CoroutineBlock extends SuspendLambdaBase implements TwoArgFunction {

    /**
     * Values 0 to 3 have their own cases; any other value falls to the default, which create and
     * invoke rewrite as 4.
     */
    public final byte kind;

    public CoroutineBlock(int arity, SuspendContinuation continuation, byte kind) {
        super(arity, continuation);
        this.kind = kind;
    }

    @Override
    public final SuspendContinuation create(Object obj, SuspendContinuation continuation) {
        // The receiver obj is ignored; only the continuation is carried into the copy, and arity
        // is always 2.
        switch (kind) {
            default:
                return new CoroutineBlock(2, continuation, (byte) 4);
            case 3:
                return new CoroutineBlock(2, continuation, (byte) 3);
            case 2:
                return new CoroutineBlock(2, continuation, (byte) 2);
            case 1:
                return new CoroutineBlock(2, continuation, (byte) 1);
            case 0:
                return new CoroutineBlock(2, continuation, (byte) 0);
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        SuspendContinuation continuation = (SuspendContinuation) p2;
        UnitValue awaitResults = UnitValue.INSTANCE;
        // Each case first casts p1 to its kind's receiver type, so a wrong argument type fails
        // with ClassCastException before any other work.
        switch (kind) {
            default:
                ads_mobile_sdk.mc0 input = (ads_mobile_sdk.mc0) p1;
                CoroutineBlock lambda = new CoroutineBlock(2, continuation, (byte) 4);
                return lambda.invokeSuspend(awaitResults);
            case 3:
                UnitValue unitArg = (UnitValue) p1;
                CoroutineBlock instance = new CoroutineBlock(2, continuation, (byte) 3);
                ResultChecks.checkResult(awaitResults);
                return awaitResults;
            case 2:
                ads_mobile_sdk.g8 engagementState = (ads_mobile_sdk.g8) p1;
                CoroutineBlock engagementTracker = new CoroutineBlock(2, continuation, (byte) 2);
                return engagementTracker.invokeSuspend(awaitResults);
            case 1:
                UnitValue unitInput = (UnitValue) p1;
                CoroutineBlock completion = new CoroutineBlock(2, continuation, (byte) 1);
                ResultChecks.checkResult(awaitResults);
                return awaitResults;
            case 0:
                // Kind 0 goes through create, then discards invokeSuspend's result and returns
                // Unit.
                CoroutineBlock coroutineBlock = (CoroutineBlock) create((ScopeReceiver) p1, continuation);
                coroutineBlock.invokeSuspend(awaitResults);
                return awaitResults;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Every kind first hands the resumed result to ResultChecks.checkResult; only kind 2 and
        // the default return something other than Unit.
        switch (kind) {
            default:
                ResultChecks.checkResult(result);
                ads_mobile_sdk.mc0 lastKeyword = ads_mobile_sdk.mc0.w();
                return lastKeyword;
            case 3:
                UnitValue unitValue = UnitValue.INSTANCE;
                ResultChecks.checkResult(result);
                return unitValue;
            case 2:
                UnitValue unitResult = UnitValue.INSTANCE;
                ResultChecks.checkResult(result);
                ads_mobile_sdk.g8 pauseState = ads_mobile_sdk.g8.v();
                return pauseState;
            case 1:
                UnitValue unit = UnitValue.INSTANCE;
                ResultChecks.checkResult(result);
                return unit;
            case 0:
                UnitValue value = UnitValue.INSTANCE;
                ResultChecks.checkResult(result);
                return value;
        }
    }
}
