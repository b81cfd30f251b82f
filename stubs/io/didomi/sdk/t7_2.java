// Stand-in for a class of the Didomi consent SDK's notice screens (io.didomi.sdk.t7, renamed t7_2 in the tree), which no registry serves.
package io.didomi.sdk;

public class t7_2 {
}
