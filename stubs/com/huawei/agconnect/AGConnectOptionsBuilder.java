package com.huawei.agconnect;

import android.content.Context;

/**
 * Stand-in for Huawei AppGallery Connect's options builder (not served by any registry). The app
 * ships no agconnect-services.json, so the options it builds hold no entries.
 */
public class AGConnectOptionsBuilder {
    public AGConnectOptions build(Context context) {
        return new AGConnectOptions();
    }

    /**
     * The options read from the app's AppGallery configuration: none here.
     */
    public static class AGConnectOptions {
        public String getString(String path) {
            return null;
        }
    }
}
