/*
 * Callback that routes the received value to the bound b6_2 target in one of three ways chosen by
 * kind: through d7_2.b with the raw value, directly to target.a after a cast to v2, or through
 * l9_2.a after a cast to WeakReference.
 */
package app.ads;

import com.zalnenor.android.min.b6_2;
import com.zalnenor.android.min.d7_2;
import com.zalnenor.android.min.l9_2;
import com.zalnenor.android.min.v2;

import java.lang.ref.WeakReference;

public final class ObjectConsumer implements b6_2
{
    public final b6_2 target;
    public final int kind;

    public ObjectConsumer(final b6_2 target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a(final Object o) {
        switch (kind) {
            case 0: {
                d7_2.b(target, o);
                break;
            }
            case 1: {
                target.a((v2)o);
                break;
            }
            // Any kind other than 0 and 1 takes this branch.
            default: {
                l9_2.a(target, (WeakReference)o);
                break;
            }
        }
    }
}
