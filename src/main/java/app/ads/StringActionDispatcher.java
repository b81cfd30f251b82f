/*
 * Callback that applies a received String to the bound e8_2 target. Kinds 0 to 3 go through the
 * static m9_2 helpers d, b, c and a in that order, and any other kind calls target.a directly.
 */
package app.ads;

import com.zalnenor.android.min.b6_2;
import com.zalnenor.android.min.e8_2;
import com.zalnenor.android.min.m9_2;

public final class StringActionDispatcher implements b6_2
{
    public final e8_2 target;
    public final int kind;
    
    public StringActionDispatcher(final e8_2 target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void a(final Object o) {
        switch (kind) {
            case 0: {
                m9_2.d(target, (String)o);
                break;
            }
            case 1: {
                m9_2.b(target, (String)o);
                break;
            }
            case 2: {
                m9_2.c(target, (String)o);
                break;
            }
            case 3: {
                m9_2.a(target, (String)o);
                break;
            }
            // Kind 4, any higher kind and any negative kind all use this direct call, without
            // going through m9_2.
            default: {
                target.a((String)o);
                break;
            }
        }
    }
}
