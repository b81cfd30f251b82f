/*
 * Holds one shared ManagersResolver, created when the class is initialised.
 */
package app.sdk.managers;

import org.prebid.mobile.rendering.sdk.ManagersResolver;

public abstract class ManagersHolder {
    public static final ManagersResolver RESOLVER = new ManagersResolver();
}
