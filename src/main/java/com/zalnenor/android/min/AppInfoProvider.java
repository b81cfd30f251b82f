/*
 * Answers request-parameter queries about the host app and passes the rest to the wrapped
 * DeviceRequestParams. The bundle id comes from the package name, and the version code and name
 * come from the app's own PackageInfo through LazyValue wrappers. getLanguage returns the app's
 * display label, falling back to the package name. getCountry returns whatever sdkNameProvider
 * fetches, and getSdkVersion returns a fixed string.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

public class AppInfoProvider extends DelegatingRequestParams {

    public final Context context;
    public final ValueSource<String> sdkNameProvider;
    public final LazyValue<Integer> versionCodeProvider;
    public final LazyValue<String> versionNameProvider;

    public AppInfoProvider(DeviceRequestParams delegate, Context context, ValueSource<String> sdkNameProvider) {
        super(delegate);
        // Stores the application context rather than the context passed in, so this object does
        // not hold on to a shorter-lived context such as an Activity.
        this.context = context.getApplicationContext();
        this.sdkNameProvider = sdkNameProvider;
        // Both package lookups are wrapped in LazyValue and read through it.
        versionCodeProvider = new LazyValue<>(this::getPackageVersionCode);
        versionNameProvider = new LazyValue<>(this::getVersionName);
    }

    /**
     * Reads versionCode from this package's PackageInfo; if the lookup throws
     * NameNotFoundException, the result is 0.
     */
    public final int getPackageVersionCode() {
        int versionCode = 0;
        try {
            versionCode = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            // Ignore this
        }
        return versionCode;
    }

    public final String getVersionName() {
        String versionName = "";
        try {
            String toVersionName = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
            if(toVersionName != null) {
                versionName = toVersionName;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            // Ignore this
        }
        return versionName;
    }

    @Override
    @NonNull
    public String getBundleId() {
        return this.context.getPackageName();
    }

    @Override
    @NonNull
    public String getAppVersionName() {
        return this.versionNameProvider.get();
    }

    @Override
    public int getVersionCode() {
        return this.versionCodeProvider.get();
    }

    @Override
    @NonNull
    public String getCountry() {
        // Returns the sdkNameProvider value unchanged; nothing here reads the device locale.
        return this.sdkNameProvider.fetch();
    }

    @Override
    @NonNull
    public String getLanguage() {
        ApplicationInfo applicationInfo = this.context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // Uses the label string resource when labelRes is non-zero, and otherwise the
        // nonLocalizedLabel text if one is set. For example, labelRes 0 with no nonLocalizedLabel
        // leaves null, which the next check replaces with the package name.
        String bundleName = stringId == 0 ? (applicationInfo.nonLocalizedLabel != null ? applicationInfo.nonLocalizedLabel.toString() : null) : context.getString(stringId);
        if(bundleName == null || bundleName.length() == 0) {
            bundleName = context.getPackageName();
        }

        return bundleName;
    }

    @Override
    @NonNull
    public String getSdkVersion() {
        return "1.4.12";
    }


}
