// Stand-in for com.vungle.warren.vision.VisionConfig of the Vungle ad SDK, which no registry serves.
package com.vungle.warren.vision;

public class VisionConfig {
    public boolean enabled;
}
