// Stand-in for a class of the Didomi consent SDK's notice screens (io.didomi.sdk.zd, renamed zd_2 in the tree), which no registry serves.
package io.didomi.sdk;

public class zd_2 {
    public static class d_2 {
    }
}
