package app.ads;

import com.zalnenor.android.min.e6_2;
import com.zalnenor.android.min.t5_2;

/**
 * Suppliers that read a value from a target; {@code kind} selects the call.
 */
public final class SupplierAdapter implements e6_2 {
    public final int kind;
    public final t5_2 target;

    public SupplierAdapter(t5_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object a() {
        // Kind 0 calls the target directly; kind 1 and every other value go through static helpers
        // that take the target.
        switch (kind) {
            case 0:
                return target.a();
            case 1:
                return t5_2.a(target);
            default:
                return t5_2.c(target);
        }
    }
}
