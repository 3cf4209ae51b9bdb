/*
 * Defers one of eleven static q4 calls: the eventType byte fixed at construction picks which
 * method run calls, always passing target.
 */
package unnamed;

import com.applovin.impl.q4;

public final class ActionRunnable implements Runnable {
    public final byte eventType;
    public final q4 target;

    public ActionRunnable(q4 target, byte eventType) {
        this.eventType = eventType;
        this.target = target;
    }

    @Override
    public final void run() {
        byte type = this.eventType;
        q4 target = this.target;
        // Values 0 through 9 each map to their own method; every other byte, negatives included,
        // reaches q4.V.
        switch (type) {
            case 0: q4.Q(target); return;
            case 1: q4.L(target); return;
            case 2: q4.N(target); return;
            case 3: q4.T(target); return;
            case 4: q4.R(target); return;
            case 5: q4.U(target); return;
            case 6: q4.W(target); return;
            case 7: q4.O(target); return;
            case 8: q4.S(target); return;
            case 9: q4.P(target); return;
            default: q4.V(target); return;
        }
    }
}
