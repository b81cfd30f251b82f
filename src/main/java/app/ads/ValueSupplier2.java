/*
 * Adapts an f4_2 target to the e6_2 supplier interface. a() takes no input and returns one target
 * getter's result: E, G, H or F for kinds 0 to 3, and D for any other kind.
 */
package app.ads;

import com.zalnenor.android.min.e6_2;
import com.zalnenor.android.min.f4_2;

/**
 * Suppliers that read a value from a target; {@code kind} selects the call.
 */
public final class ValueSupplier2 implements e6_2 {
    public final int kind;
    public final f4_2 target;

    public ValueSupplier2(f4_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object a() {
        switch (kind) {
            case 0:
                return target.E();
            case 1:
                return target.G();
            case 2:
                return target.H();
            case 3:
                return target.F();
            default:
                return target.D();
        }
    }
}
