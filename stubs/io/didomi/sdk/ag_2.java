// Stand-in for a class of the Didomi consent SDK's notice screens (io.didomi.sdk.ag, renamed ag_2 in the tree), which no registry serves.
package io.didomi.sdk;

public class ag_2 {
    public static class c_2 {
    }
}
