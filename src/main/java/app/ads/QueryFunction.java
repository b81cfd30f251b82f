/*
 * Function that casts the received value to String and returns whatever the bound q0_2 source's a
 * gives for it. Kind is stored, but every value takes the single default branch.
 */
package app.ads;

import com.zalnenor.android.min.c6_2;
import com.zalnenor.android.min.q0_2;

public final class QueryFunction implements c6_2
{
    public final q0_2 source;
    public final int kind;
    
    public QueryFunction(final q0_2 source, final int kind) {
        this.kind = kind;
        this.source = source;
    }
    
    @Override
    public final Object a(final Object o) {
        switch (kind) {
            default: {
                return source.a((String)o);
            }
        }
    }
}
