// Stand-in for the ironSource SDK's main-thread watchdog (see EnvironmentInfo): the main thread bumps
// the tick, the watchdog compares it between checks.
package com.ironsource.environment;

public class MainThreadMonitor {
    public volatile int tick;
}
