/*
 * Callback that casts the received value to x_2 and passes it to the bound o2. Kind 0 calls the
 * instance method c, and every other kind goes through the static o2.i, with the target as the
 * first argument.
 */
package app.ads;

import com.zalnenor.android.min.b6_2;
import com.zalnenor.android.min.o2;

public final class ResultConsumer implements b6_2
{
    public final o2 target;
    public final int kind;
    
    public ResultConsumer(final o2 target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void a(final Object o) {
        switch (kind) {
            case 0: {
                target.c((com.zalnenor.android.min.x_2)o);
                break;
            }
            default: {
                o2.i(target, (com.zalnenor.android.min.x_2)o);
                break;
            }
        }
    }
}
