// Stand-in for a class of the Didomi consent SDK's notice screens (io.didomi.sdk.kc, renamed kc_2 in the tree), which no registry serves.
package io.didomi.sdk;

import android.view.View;

/** The stand-in SDK shows no notice screen, so nothing on it is ever clicked: the click handler does nothing. */
public class kc_2 {
    public static void h(kc_2 owner, ic_2.b_2 item, View view) {
    }
}
