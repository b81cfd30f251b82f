// Stand-in for a class of the Didomi consent SDK's notice screens (io.didomi.sdk.ic, renamed ic_2 in the tree), which no registry serves.
package io.didomi.sdk;

public class ic_2 {
    public static class b_2 {
    }
}
