// Stand-in for the Vungle ad SDK's load state (its AdLoader internals), which no registry serves.
package com.vungle.warren;

/** One load in flight: the loader and its operation. */
public class AdLoadState {
    public final AdLoader adLoader;
    public final AdLoader.Operation operation;

    public AdLoadState(AdLoader adLoader, AdLoader.Operation operation) {
        this.adLoader = adLoader;
        this.operation = operation;
    }
}
