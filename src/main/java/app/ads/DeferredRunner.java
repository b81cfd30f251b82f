package app.ads;

import com.zalnenor.android.min.i1_2;

/**
 * Runs one of two deferred actions on the target, selected by {@code kind}.
 */
public final class DeferredRunner implements Runnable {
    public final int kind;
    public final i1_2 target;

    public DeferredRunner(i1_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Runs on whichever thread executes it; kind 0 calls m() on the target, any other value
        // passes the target to i1_2.f.
        switch (kind) {
            case 0:
                target.m();
                return;
            default:
                i1_2.f(target);
        }
    }
}
