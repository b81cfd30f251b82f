/*
 * Advances the monitor's tick by one, wrapping below Integer.MAX_VALUE: from MAX_VALUE - 1 the
 * next tick is 0.
 */
package app.diagnostics2;

import com.ironsource.environment.MainThreadMonitor;

public final class MonitorCounterTask implements Runnable {

    public final MainThreadMonitor monitor;

    public MonitorCounterTask(MainThreadMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        monitor.tick = (monitor.tick + 1) % Integer.MAX_VALUE;
    }
}
