/*
 * Static, volatile slot holding a shared crash reporter, created at class load.
 */
package app.diagnostics2;

import com.ironsource.environment.CrashReporter;

public abstract class ConfigHolder {

    public static volatile CrashReporter instance = new CrashReporter(0);
}
