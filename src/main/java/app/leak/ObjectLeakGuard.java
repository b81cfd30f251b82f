package app.leak;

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
        // Every guard starts its own thread when constructed. It polls the queue every 100 ms, runs
        // the action registered for each reference dequeued for the first time and clears it; it
        // never returns.
        new Thread(() -> {
            while (true) {
                try {
                    // Interrupts are swallowed, so interrupting this thread does not stop it.
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    // polling goes on
                }
                // Every reference queued since the last tick is drained before sleeping again.
                LeakReference reference;
                while ((reference = (LeakReference) referenceQueue.poll()) != null) {
                    // The processed flag stops a reference that is dequeued again from running its
                    // action twice.
                    if (reference.processed) {
                        continue;
                    }
                    reference.processed = true;
                    Runnable action;
                    // Removing under the guard's lock means each action is taken at most once. The
                    // action then runs after the lock is released.
                    synchronized (this) {
                        action = actions.remove(reference);
                    }
                    // A reference with no registered action is still cleared.
                    if (action != null) {
                        action.run();
                    }
                    reference.clear();
                }
            }
        }).start();
    }

    @Override
    public synchronized void listenToObject(Object o, Runnable r) {
        // Each call adds a new key, even for an already tracked object, since references compare
        // by identity.
        this.actions.put(new LeakReference(o, referenceQueue), r);
    }
}
