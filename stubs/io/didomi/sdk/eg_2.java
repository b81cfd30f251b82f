// Stand-in for a class of the Didomi consent SDK's notice screens (io.didomi.sdk.eg, renamed eg_2 in the tree), which no registry serves.
package io.didomi.sdk;

public class eg_2 {
    public static class a_2 {
    }
}
