/*
 * Wraps a t5_2 target as a b6_2 consumer. Kind 0 routes the input through the static t5_2.d, and
 * the other kinds use instance overloads on the target.
 */
package app.ads;

import com.zalnenor.android.min.b6_2;
import com.zalnenor.android.min.h1_2;
import com.zalnenor.android.min.i1_2;
import com.zalnenor.android.min.t5_2;
import com.zalnenor.android.min.u7_2;
import com.zalnenor.android.min.z8_2;

/**
 * Consumers that forward their input to a target; {@code kind} selects the call.
 */
public final class ConsumerAdapter implements b6_2 {
    public final int kind;
    public final t5_2 target;

    public ConsumerAdapter(t5_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a(Object input) {
        // Kinds 1 and 3 both call b, while kind 2 and the default both call a. The cast picks the
        // overload, so the input type must match the kind.
        switch (kind) {
            case 0:
                t5_2.d(target, (com.zalnenor.android.min.c_2) input);
                return;
            case 1:
                target.b((u7_2) input);
                return;
            case 2:
                target.a((h1_2) input);
                return;
            case 3:
                target.b((i1_2.b_2) input);
                return;
            default:
                target.a((z8_2) input);
        }
    }
}
