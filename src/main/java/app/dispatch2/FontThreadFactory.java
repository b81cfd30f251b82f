package app.dispatch2;

import java.util.concurrent.ThreadFactory;

public final class FontThreadFactory implements ThreadFactory {
    public final String threadName;
    public final int priority;

    public FontThreadFactory() {
        this.threadName = "fonts-androidx";
        // Priority 10 is the value of Thread.MAX_PRIORITY. Every thread is built with this name
        // and priority.
        this.priority = 10;
    }

    @Override
    public final Thread newThread(Runnable r) {
        return new PriorityThread(r, threadName, priority);
    }
}
