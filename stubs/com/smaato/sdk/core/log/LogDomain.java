// Stand-in for com.smaato.sdk.core.log.LogDomain of the Smaato ad SDK, which no registry serves.
package com.smaato.sdk.core.log;

/** The parts of the SDK a log line comes from; the tree names these. */
public enum LogDomain {
    AD,
    REWARDED
}
