package com.vungle.warren;

import com.vungle.warren.persistence.Repository;
import com.vungle.warren.utility.NetworkProvider;
import com.vungle.warren.vision.VisionConfig;

/**
 * Holds the repository, network provider and current vision configuration as one shared object.
 */
public final class VisionState {
    public final Repository repository;
    public final NetworkProvider networkProvider;
    /**
     * Starts as a default VisionConfig and is not final, so it can be replaced after construction.
     */
    public VisionConfig visionConfig = new VisionConfig();

    public VisionState(Repository repository, NetworkProvider networkProvider) {
        this.repository = repository;
        this.networkProvider = networkProvider;
    }
}
