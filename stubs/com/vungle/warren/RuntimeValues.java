// Stand-in for com.vungle.warren.RuntimeValues of the Vungle ad SDK, which no registry serves.
package com.vungle.warren;

import java.util.concurrent.atomic.AtomicReference;

public class RuntimeValues {
    public final AtomicReference<InitCallback> initCallback = new AtomicReference<>();
}
