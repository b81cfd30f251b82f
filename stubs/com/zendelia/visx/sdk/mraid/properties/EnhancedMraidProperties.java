// Stand-in for com.zendelia.visx.sdk.mraid.properties.EnhancedMraidProperties of the VIS.X ad SDK, which no
// registry serves.
package com.zendelia.visx.sdk.mraid.properties;

/**
 * The SDK's additions to MRAID; the tree reads only the confirmation dialog of a click-through.
 */
public final class EnhancedMraidProperties {

    private EnhancedMraidProperties() {
    }

    /**
     * Texts of the dialog BrowserHandler shows before it opens a URL.
     */
    public static final class AlertData {
        public String title;
        public String message;
        public String positiveButtonText;
        public String negativeButtonText;
    }
}
