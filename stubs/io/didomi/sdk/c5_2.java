// Stand-in for a class of the Didomi consent SDK's notice screens (io.didomi.sdk.c5, renamed c5_2 in the tree), which no registry serves.
package io.didomi.sdk;

public class c5_2 {
}
