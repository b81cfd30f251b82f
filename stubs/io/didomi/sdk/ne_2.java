// Stand-in for a class of the Didomi consent SDK's notice screens (io.didomi.sdk.ne, renamed ne_2 in the tree), which no registry serves.
package io.didomi.sdk;

import android.view.View;

/** The stand-in SDK shows no notice screen, so nothing on it is ever clicked: the click handler does nothing. */
public class ne_2 {
    public static void B(c5_2 owner, ne_2 item, View view) {
    }
}
