/*
 * Supplier that reads from the bound o_2 source again on every a() call, with nothing cached. Kind
 * 0 returns source.D() and any other kind returns source.E().
 */
package app.ads;

import com.zalnenor.android.min.e6_2;
import com.zalnenor.android.min.o_2;

public final class ValueSupplier implements e6_2
{
    public final o_2 source;
    public final int kind;
    
    public ValueSupplier(final o_2 source, final int kind) {
        this.kind = kind;
        this.source = source;
    }
    
    @Override
    public final Object a() {
        switch (kind) {
            case 0: {
                return source.D();
            }
            default: {
                return source.E();
            }
        }
    }
}
