/*
 * Predicate that judges a p3_2 value by calling a static q3_2 check with the bound owner and z5_2
 * filter. The predicate's answer is exactly what that check returns.
 */
package app.ads;

import com.zalnenor.android.min.d6_2;
import com.zalnenor.android.min.p3_2;
import com.zalnenor.android.min.q3_2;
import com.zalnenor.android.min.z5_2;

/**
 * Predicate over a p3_2 value:
 *   kind 0: q3_2.e(owner, filter, value)
 *   otherwise: q3_2.d(owner, filter, value)
 */
public final class ResultPredicate implements d6_2 {
    public final q3_2 owner;
    public final z5_2 filter;
    public final int kind;

    public ResultPredicate(q3_2 owner, z5_2 filter, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.filter = filter;
    }

    @Override
    public final boolean a(Object o) {
        // A value that is not a p3_2 makes the cast throw ClassCastException rather than give
        // false.
        switch (kind) {
            case 0: {
                return q3_2.e(owner, filter, (p3_2) o);
            }
            default: {
                return q3_2.d(owner, filter, (p3_2) o);
            }
        }
    }
}
