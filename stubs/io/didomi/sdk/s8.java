// Stand-in for a class of the Didomi consent SDK's notice screens (io.didomi.sdk.s8, renamed s8 in the tree), which no registry serves.
package io.didomi.sdk;

public class s8 {
}
