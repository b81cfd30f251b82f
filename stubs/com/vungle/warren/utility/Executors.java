// Stand-in for com.vungle.warren.utility.Executors of the Vungle ad SDK, which no registry serves.
package com.vungle.warren.utility;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class Executors {
    private final ExecutorService background = java.util.concurrent.Executors.newSingleThreadExecutor();

    public Executor getBackgroundExecutor() {
        return background;
    }
}
