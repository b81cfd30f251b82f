// Stand-in for com.smaato.sdk.core.resourceloader.ResourceLoader of the Smaato ad SDK, which no registry serves.
package com.smaato.sdk.core.resourceloader;

public class ResourceLoader {
    public enum Error { RESOURCE_EXPIRED, IO_ERROR, NETWORK_GENERIC }
}
