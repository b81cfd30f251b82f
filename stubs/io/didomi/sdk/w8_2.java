// Stand-in for a class of the Didomi consent SDK's notice screens (io.didomi.sdk.w8, renamed w8_2 in the tree), which no registry serves.
package io.didomi.sdk;

public class w8_2 {
}
