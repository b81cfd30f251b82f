// Stand-in for a class of the Didomi consent SDK's notice screens (io.didomi.sdk.e8, renamed e8_2 in the tree), which no registry serves.
package io.didomi.sdk;

import android.view.View;

/** The stand-in SDK shows no notice screen, so nothing on it is ever clicked: the click handler does nothing. */
public class e8_2 {
    public static void b(s8 owner, e8_2 item, View view) {
    }
}
