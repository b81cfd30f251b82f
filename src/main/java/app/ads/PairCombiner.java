/*
 * Implements the two-argument a6_2 interface with no bound target. Kind picks a static helper, and
 * both arguments are cast to the types it takes: two Booleans, a HashMap with an l5_2.b_2, or two
 * Locations for any kind besides 0 and 1.
 */
package app.ads;

import android.location.Location;

import com.zalnenor.android.min.a6_2;
import com.zalnenor.android.min.j3_2;
import com.zalnenor.android.min.l5_2;
import com.zalnenor.android.min.t0_2;

import java.util.HashMap;

/**
 * Two-argument combining functions; {@code kind} selects which one is applied.
 */
public final class PairCombiner implements a6_2 {
    public final int kind;

    public PairCombiner(int kind) {
        this.kind = kind;
    }

    @Override
    public Object a(Object left, Object right) {
        switch (kind) {
            case 0:
                return j3_2.a((Boolean) left, (Boolean) right);
            case 1:
                return l5_2.a((HashMap) left, (l5_2.b_2) right);
            default:
                return t0_2.a((Location) left, (Location) right);
        }
    }
}
