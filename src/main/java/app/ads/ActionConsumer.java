/*
 * Wraps a g0_2 target as a b6_2 consumer. The constructor fixes kind, and a() casts its input to
 * the type that kind expects before calling the matching target overload.
 */
package app.ads;

import com.zalnenor.android.min.b6_2;
import com.zalnenor.android.min.h_2;
import com.zalnenor.android.min.i1_2;
import com.zalnenor.android.min.i5_2;
import com.zalnenor.android.min.k9_2;

/**
 * Consumers that forward their input to a target; {@code kind} selects the call.
 */
public final class ActionConsumer implements b6_2 {
    public final int kind;
    public final com.zalnenor.android.min.g0_2 target;

    public ActionConsumer(com.zalnenor.android.min.g0_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a(Object input) {
        // Any kind other than 0 to 3 falls to the Boolean overload. An input of the wrong type
        // fails with ClassCastException.
        switch (kind) {
            case 0:
                target.a((k9_2.a_2) input);
                return;
            case 1:
                target.a((i5_2.a_2) input);
                return;
            case 2:
                target.a((i1_2.b_2) input);
                return;
            case 3:
                target.a((h_2) input);
                return;
            default:
                target.a((Boolean) input);
        }
    }
}
