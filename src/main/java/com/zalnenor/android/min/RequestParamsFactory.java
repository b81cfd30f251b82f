/*
 * Builds the device request parameters as a chain of wrappers around a DefaultDeviceInfo, each
 * built with the application context rather than the context passed in.
 */
package com.zalnenor.android.min;

import android.content.Context;

import androidx.annotation.NonNull;

public class RequestParamsFactory {
    public DeviceRequestParams createRequestParams(@NonNull Context context) {
        final Context applicationContext = context.getApplicationContext();
        DeviceRequestParams p = new DefaultDeviceInfo();
        // Each wrapper takes the previous layer as its delegate, so the order of these lines sets
        // the nesting. AppInfoProvider is the outermost layer and is the one returned.
        p = new DeviceInfoProvider2(p, applicationContext, new Functions.ValueMapper(6));
        p = new DeviceInfoProvider(p, applicationContext);
        p = new AdIdentityProvider(p, applicationContext);
        p = new FacebookUserIdProvider(p);
        p = new AppInfoProvider(p, applicationContext, new InstallIdProvider(applicationContext));

        return p;
    }
}
