// Stand-in for the ironSource SDK's crash reporter state (see EnvironmentInfo).
package com.ironsource.environment;

public class CrashReporter {
    /** The last thread dump gathered for a report. */
    public static volatile String threadDump;

    public final int mode;
    public String reportId;
    public boolean enabled;

    public CrashReporter(int mode) {
        this.mode = mode;
    }
}
