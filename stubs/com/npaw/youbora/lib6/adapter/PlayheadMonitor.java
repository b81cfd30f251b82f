// Stand-in for Youbora's (NPAW) PlayheadMonitor (not served): which checks the adapter asked for and
// how often; it keeps the tick that skipNextTick tells it to ignore.
package com.npaw.youbora.lib6.adapter;

public class PlayheadMonitor {

    public final boolean monitorBuffers;
    public final boolean monitorSeeks;
    public final int interval;
    private boolean skipNextTick;

    public PlayheadMonitor(boolean monitorBuffers, boolean monitorSeeks, int interval) {
        this.monitorBuffers = monitorBuffers;
        this.monitorSeeks = monitorSeeks;
        this.interval = interval;
    }

    public void skipNextTick() {
        skipNextTick = true;
    }

    public boolean isSkippingNextTick() {
        return skipNextTick;
    }
}
