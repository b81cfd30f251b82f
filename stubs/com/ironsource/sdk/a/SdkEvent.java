// Stand-in for the ironSource SDK's event names (com.ironsource.sdk.a.f, renamed SdkEvent in the tree), which no registry serves.
package com.ironsource.sdk.a;

public class SdkEvent {
    public static final SdkEvent o = new SdkEvent("ISNAdViewDestroyFailed");

    public final String name;

    public SdkEvent(String name) {
        this.name = name;
    }
}
