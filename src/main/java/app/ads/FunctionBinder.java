package app.ads;

import com.zalnenor.android.min.c6_2;
import com.zalnenor.android.min.n3_2;
import com.zalnenor.android.min.p3_2;
import com.zalnenor.android.min.q3_2;
import com.zalnenor.android.min.u7_2;
import com.zalnenor.android.min.y0_2;
import com.zalnenor.android.min.z5_2;
import com.zalnenor.proto.Models$Tag;

/**
 * Function that passes four bound values and the received value to one of the
 * q3_2.a overloads. Kind selects the overload in a().
 *
 * kind 0: q3_2.a(q3_2, u7_2, n3_2, z5_2, p3_2)
 * otherwise: q3_2.a(y0_2, Models$Tag, y0_2, y0_2, q_2)
 */
public final class FunctionBinder implements c6_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Kind comes first here, while most other callbacks in this package take it last.
     */
    public FunctionBinder(int kind, Object first, Object second, Object third, Object fourth) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object a(Object o) {
        // The bound values are typed Object, so a mismatch shows up only when this runs, as
        // ClassCastException. For kind 0, first must be a q3_2. For any other kind, first, third
        // and fourth must be y0_2.
        switch (kind) {
            case 0: {
                return q3_2.a((q3_2) first,
                        (u7_2) second,
                        (n3_2) third,
                        (z5_2) fourth,
                        (p3_2) o);
            }
            default: {
                return q3_2.a((y0_2) first,
                        (Models$Tag) second,
                        (y0_2) third,
                        (y0_2) fourth,
                        (com.zalnenor.android.min.q_2) o);
            }
        }
    }
}
