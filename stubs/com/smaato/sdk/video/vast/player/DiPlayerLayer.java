// Stand-in for com.smaato.sdk.video.vast.player.DiPlayerLayer of the Smaato ad SDK (its accessors as the tree calls them), which no registry serves.
package com.smaato.sdk.video.vast.player;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;

/** The video player's bindings; the stand-in registers and provides none. */
public class DiPlayerLayer {
    public static void z(String name, String player, DiRegistry registry) {}

    public static Object d(String name, String player, DiConstructor constructor) {
        return null;
    }
}
