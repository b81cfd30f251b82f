/*
 * Callback that passes the bound owner, consumer and completion runnable, together with the
 * received value, to a static handler chosen by kind: kind 0 casts the owner to a2_2 and the value
 * to a2_2.b_2, and any other kind casts them to o2 and Bitmap.
 */
package app.ads;

import android.graphics.Bitmap;

import com.zalnenor.android.min.a2_2;
import com.zalnenor.android.min.b6_2;
import com.zalnenor.android.min.i6_2;
import com.zalnenor.android.min.o2;
import com.zalnenor.android.min.s3_2;

public final class CallbackRunner implements b6_2 {
    public final s3_2 owner;
    public final i6_2 consumer;
    public final Runnable onDone;
    public final int kind;         // 0 = a2_2.g, otherwise o2.k

    public CallbackRunner(s3_2 owner, i6_2 consumer, Runnable onDone, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.consumer = consumer;
        this.onDone = onDone;
    }

    @Override
    public final void a(Object o) {
        switch (kind) {
            case 0: {
                a2_2.g((a2_2) owner, consumer, onDone, (a2_2.b_2) o);
                break;
            }
            // Every kind except 0 ends up here, so an owner that is not an o2 throws
            // ClassCastException.
            default: {
                o2.k((o2) owner, consumer, onDone, (Bitmap) o);
                break;
            }
        }
    }
}
