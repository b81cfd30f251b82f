package com.smaato.sdk.core.util.memory;

/**
 * Stand-in for the Smaato SDK's LeakProtection (not served): the interface that app.leak.ObjectLeakGuard
 * implements, with the one call it answers.
 */
public interface LeakProtection {
    void listenToObject(Object object, Runnable onReclaimed);
}
