/*
 * Holds further c6_2 mappings chosen by kind. Lists go to static t3_2 or v2 helpers, and v7_2 and
 * k9_2.a_2 inputs are read directly. A Locale and an Account each go to a static helper, and a
 * String is lowercased.
 */
package app.ads;

import android.accounts.Account;

import com.zalnenor.android.min.c6_2;
import com.zalnenor.android.min.k3_2;
import com.zalnenor.android.min.k9_2;
import com.zalnenor.android.min.t3_2;
import com.zalnenor.android.min.v2;
import com.zalnenor.android.min.v7_2;
import com.zalnenor.android.min.z1_2;

import java.util.List;
import java.util.Locale;

/**
 * Single-argument mapping functions; {@code kind} selects which one is applied.
 */
public final class ValueMapper implements c6_2 {
    public final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object a(Object input) {
        switch (kind) {
            case 0:
                return t3_2.a((List) input);
            case 1:
                return t3_2.b((List) input);
            case 2:
                return ((v7_2) input).c();
            case 3:
                return ((k9_2.a_2) input).a();
            case 4:
                return ((v7_2) input).c();
            case 5:
                return v2.a((List) input);
            case 6:
                return k3_2.a((Locale) input);
            case 7:
                return ((String) input).toLowerCase();
            default:
                return z1_2.b((Account) input);
        }
    }
}
