/*
 * Supplier that asks the bound t0_2 source for a value again on each call to a(), with nothing
 * cached. Kind picks the getter: 0 reads D, 1 reads G, 2 reads H, 3 reads E and any other kind
 * reads F.
 */
package app.ads;

import com.zalnenor.android.min.e6_2;
import com.zalnenor.android.min.t0_2;

public final class TagSupplier implements e6_2
{
    public final t0_2 source;
    public final int kind;
    
    public TagSupplier(final t0_2 source, final int kind) {
        this.kind = kind;
        this.source = source;
    }
    
    @Override
    public final Object a() {
        switch (kind) {
            case 0: {
                return source.D();
            }
            case 1: {
                return source.G();
            }
            case 2: {
                return source.H();
            }
            case 3: {
                return source.E();
            }
            default: {
                return source.F();
            }
        }
    }
}
