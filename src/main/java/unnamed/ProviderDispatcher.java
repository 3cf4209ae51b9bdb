/*
 * Implements Producer with one invoke() method that returns the result of one of thirty static
 * calls into com.inmobi.media classes, chosen by the byte kind fixed at construction. Each call to
 * invoke runs the static method again, and nothing is cached here.
 */
package unnamed;

public final class ProviderDispatcher implements Producer {
    public final byte kind;

    public ProviderDispatcher(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 28 each map to their own call. Every other value, including negatives, falls
        // to pf.c(). A kind given to the wrong number therefore returns some other object rather
        // than failing.
        switch (kind) {
            case 0: return com.inmobi.media.d70.A();
            case 1: return com.inmobi.media.d70.g();
            case 2: return com.inmobi.media.d70.C();
            case 3: return com.inmobi.media.d8.b();
            case 4: return com.inmobi.media.e.a();
            case 5: return com.inmobi.media.e30.a();
            case 6: return com.inmobi.media.e30.f();
            case 7: return com.inmobi.media.f40.d();
            case 8: return com.inmobi.media.fb.a();
            case 9: return com.inmobi.media.fc.b();
            case 10: return com.inmobi.media.gp.a();
            case 11: return com.inmobi.media.ie0.d();
            case 12: return com.inmobi.media.im.c();
            case 13: return com.inmobi.media.jr.a();
            case 14: return com.inmobi.media.k2.a();
            case 15: return com.inmobi.media.k2.b();
            case 16: return com.inmobi.media.kg0.a();
            case 17: return com.inmobi.media.m80.a();
            case 18: return com.inmobi.media.nb0.b();
            case 19: return com.inmobi.media.nb0.a();
            case 20: return com.inmobi.media.nb0.c();
            case 21: return com.inmobi.media.nb0.d();
            case 22: return com.inmobi.media.nt.d();
            case 23: return com.inmobi.media.nt.b();
            case 24: return com.inmobi.media.of.a();
            case 25: return com.inmobi.media.p00.c();
            case 26: return com.inmobi.media.p00.b();
            case 27: return com.inmobi.media.p00.a();
            case 28: return com.inmobi.media.pf.a();
            default: return com.inmobi.media.pf.c();
        }
    }
}
