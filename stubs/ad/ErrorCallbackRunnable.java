// Stand-in for a dispatch class of obfuscated SDK code that the Vungle pieces in the tree construct (ad.c, renamed ErrorCallbackRunnable in the tree), which no registry serves.
package ad;

import com.vungle.warren.AsyncLoadAdCallback;
import com.vungle.warren.error.VungleException;

/** Runs one deferred call chosen by kind: 7 = onError(id, exception). */
public final class ErrorCallbackRunnable implements Runnable {
    private final int kind;
    private final Object target;
    private final Object first;
    private final Object second;

    public ErrorCallbackRunnable(int kind, Object target, Object first, Object second) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 7) {
            ((AsyncLoadAdCallback) target).callback.onError((String) first, (VungleException) second);
        }
    }
}
