/*
 * Callback with a single outcome: whatever kind holds, the switch has only a default branch, so
 * every call casts the value to Float and hands it to r1_2.a.
 */
package app.ads;

import com.zalnenor.android.min.b6_2;
import com.zalnenor.android.min.r1_2;

/**
 * Takes a Float and calls r1_2.a(target, value).
 */
public final class FloatConsumer implements b6_2 {
    public final int kind;
    public final r1_2 target;

    public FloatConsumer(r1_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a(Object o) {
        switch (kind) {
            default: {
                r1_2.a(target, (Float) o);
                break;
            }
        }
    }
}
