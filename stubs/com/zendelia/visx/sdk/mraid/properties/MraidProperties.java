// Stand-in for com.zendelia.visx.sdk.mraid.properties.MraidProperties of the VIS.X ad SDK, which no registry
// serves.
package com.zendelia.visx.sdk.mraid.properties;

import java.util.Locale;

/**
 * MRAID state and resize properties of an ad.
 */
public final class MraidProperties {

    private MraidProperties() {
    }

    /**
     * The MRAID states. toString gives the lower-case name that mraid.js expects in setState, e.g.
     * "expanded".
     */
    public enum State {
        LOADING,
        DEFAULT,
        EXPANDED,
        RESIZED,
        HIDDEN;

        @Override
        public String toString() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * What a creative asks for in mraid.resize; the tree's ResizeHandler only holds it.
     */
    public static final class ResizeProperties {
    }
}
