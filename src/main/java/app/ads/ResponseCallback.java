/*
 * Callback that casts the received value to x_2 and hands it to the bound a2_2 target. Kind 0
 * calls target.b, and every other kind calls target.c.
 */
package app.ads;

import com.zalnenor.android.min.a2_2;
import com.zalnenor.android.min.b6_2;

public final class ResponseCallback implements b6_2
{
    public final a2_2 target;
    public final int kind;
    
    public ResponseCallback(final a2_2 target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void a(final Object o) {
        switch (kind) {
            case 0: {
                target.b((com.zalnenor.android.min.x_2)o);
                break;
            }
            default: {
                target.c((com.zalnenor.android.min.x_2)o);
                break;
            }
        }
    }
}
