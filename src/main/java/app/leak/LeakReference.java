/*
 * Phantom reference whose processed flag lets a queue consumer handle each enqueued reference only
 * once.
 */
package app.leak;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;

public final class LeakReference extends PhantomReference<Object> {

    public boolean processed;

    public LeakReference(Object referent, ReferenceQueue<Object> referenceQueue) {
        super(referent, referenceQueue);
    }
}
