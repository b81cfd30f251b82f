// Stand-in for org.prebid.mobile.rendering.sdk.ManagersResolver of the Prebid Mobile SDK, which no registry serves.
package org.prebid.mobile.rendering.sdk;

/** Hands out the rendering managers; the stand-in holds none. */
public class ManagersResolver {
}
