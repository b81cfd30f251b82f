/*
 * Builds a lookup table from each AdLoader.Error constant's ordinal to a fixed case number from 1
 * to 14. A switch over loader errors can then branch on these stable numbers rather than on
 * ordinals, which depend on declaration order. The table is filled once by the static initializer,
 * when the class is first used, and is only read afterwards.
 */
package com.smaato.sdk.banner.widget;

import com.smaato.sdk.core.ad.AdLoader;

public abstract class AdLoaderErrorSwitchMap2 {
    /**
     * The array is sized to the whole enum, so any constant not assigned below keeps the default
     * 0, which matches none of the case numbers 1 to 14. For example, if AdLoader.Error gained a
     * fifteenth constant, its slot would read 0 and a switch over this table would take its
     * default branch.
     */
    public static final int[] $SwitchMap$com$smaato$sdk$core$ad$AdLoader$Error = new int[AdLoader.Error.values().length];

    static {
        // Each assignment sits in its own try block. If a constant is absent from the
        // AdLoader.Error class loaded at runtime, the NoSuchFieldError affects only that entry:
        // its slot stays 0, the remaining entries are still filled, and class initialisation still
        // succeeds.
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdLoader$Error[AdLoader.Error.PRESENTER_BUILDER_GENERIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdLoader$Error[AdLoader.Error.INVALID_RESPONSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdLoader$Error[AdLoader.Error.NO_AD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdLoader$Error[AdLoader.Error.API.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdLoader$Error[AdLoader.Error.CREATIVE_RESOURCE_EXPIRED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdLoader$Error[AdLoader.Error.NETWORK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdLoader$Error[AdLoader.Error.NO_CONNECTION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdLoader$Error[AdLoader.Error.BAD_REQUEST.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdLoader$Error[AdLoader.Error.CONFIGURATION_ERROR.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdLoader$Error[AdLoader.Error.INTERNAL.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdLoader$Error[AdLoader.Error.CANCELLED.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdLoader$Error[AdLoader.Error.TTL_EXPIRED.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdLoader$Error[AdLoader.Error.CACHE_LIMIT_REACHED.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdLoader$Error[AdLoader.Error.NO_MANDATORY_CACHE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
    }
}
