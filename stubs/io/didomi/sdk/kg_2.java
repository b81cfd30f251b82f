// Stand-in for a class of the Didomi consent SDK's notice screens (io.didomi.sdk.kg, renamed kg_2 in the tree), which no registry serves.
package io.didomi.sdk;

import android.view.View;

/** The stand-in SDK shows no notice screen, so nothing on it is ever clicked: the click handler does nothing. */
public class kg_2 {
    public static void d(eg_2.a_2 owner, ag_2.c_2 item, View view) {
    }
}
