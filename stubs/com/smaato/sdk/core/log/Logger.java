// Stand-in for com.smaato.sdk.core.log.Logger of the Smaato ad SDK, which no registry serves.
package com.smaato.sdk.core.log;

/** The SDK's logger; the message is a format string for its arguments. */
public interface Logger {
    void info(LogDomain domain, String message, Object... args);

    void error(LogDomain domain, String message, Object... args);
}
