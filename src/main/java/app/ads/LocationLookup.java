/*
 * Binds a target to the c6_2 function interface and casts it per kind. Kind 0 treats it as a d6_2
 * to delegate to, and kind 1 as an l5_2 passed to a static helper with a v7_2 input. Any other
 * kind treats it as a LocationManager.
 */
package app.ads;

import android.location.LocationManager;

import com.zalnenor.android.min.c6_2;
import com.zalnenor.android.min.d6_2;
import com.zalnenor.android.min.l5_2;
import com.zalnenor.android.min.v7_2;

/**
 * Single-argument mapping functions bound to a target; {@code kind} selects which one is applied.
 */
public final class LocationLookup implements c6_2 {
    public final int kind;
    public final Object target;

    public LocationLookup(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object a(Object input) {
        switch (kind) {
            case 0:
                return ((d6_2) target).a(input);
            case 1:
                return l5_2.a((l5_2) target, (v7_2) input);
            default:
                // The input is a provider name, and the result is the last fix that
                // LocationManager holds, which can be null.
                return ((LocationManager) target).getLastKnownLocation((String) input);
        }
    }
}
