/*
 * Maps ResourceLoader.Error ordinals to case numbers 1 to 3 (RESOURCE_EXPIRED, IO_ERROR,
 * NETWORK_GENERIC) in a static initializer, and any other constant reads 0.
 */
package com.smaato.sdk.core.ad;

import com.smaato.sdk.core.resourceloader.ResourceLoader;

// Switch indices for ResourceLoader.Error values.
public abstract class ResourceLoaderErrorSwitchMap {
    public static final int[] $SwitchMap$com$smaato$sdk$core$resourceloader$ResourceLoader$Error = new int[ResourceLoader.Error.values().length];

    static {
        // A constant absent at run time raises NoSuchFieldError, which is caught here so the other
        // entries are still filled.
        try {
            $SwitchMap$com$smaato$sdk$core$resourceloader$ResourceLoader$Error[ResourceLoader.Error.RESOURCE_EXPIRED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$resourceloader$ResourceLoader$Error[ResourceLoader.Error.IO_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$resourceloader$ResourceLoader$Error[ResourceLoader.Error.NETWORK_GENERIC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
