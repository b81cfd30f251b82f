package app.leak;

import dispatch.DispatchRunnable;

import com.smaato.sdk.core.util.memory.LeakProtection;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

/**
 * Tracks objects through phantom references registered on a queue, keeping a callback
 * for each of them that can be run once the object has been reclaimed.
 */
public final class ObjectLeakGuard implements LeakProtection {

    public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
    public final HashMap<LeakReference, Runnable> actions = new HashMap<>();

    {
        // Every guard starts its own thread, handed this guard, when constructed.
        new Thread(new DispatchRunnable(this, 25)).start();
    }

    @Override
    public synchronized void listenToObject(Object o, Runnable r) {
        // Each call adds a new key, even for an already tracked object, since references compare
        // by identity.
        this.actions.put(new LeakReference(o, referenceQueue), r);
    }
}
