package app.dispatch2;

import android.os.Process;

/**
 * A thread of FontThreadFactory. The priority is an android.os.Process thread priority, which only
 * the thread itself can set, so it is applied when the thread starts running.
 */
public final class PriorityThread extends Thread {
    public final int priority;

    public PriorityThread(Runnable target, String name, int priority) {
        super(target, name);
        this.priority = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(priority);
        super.run();
    }
}
