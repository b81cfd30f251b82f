// Stand-in for a class of the Didomi consent SDK's notice screens (io.didomi.sdk.nd, renamed nd_2 in the tree), which no registry serves.
package io.didomi.sdk;

import android.view.View;

/** The stand-in SDK shows no notice screen, so nothing on it is ever clicked: the click handler does nothing. */
public class nd_2 {
    public static void f(nd_2 owner, zd_2.d_2 item, View view) {
    }
}
