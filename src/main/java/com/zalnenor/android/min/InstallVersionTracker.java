/*
 * Compares the app's version code with the version stored in shared preferences. When the stored
 * value is lower, it sends an INSTALL or UPDATE event through the loader. The new version is
 * written only after the loader's callback reports true, so a failed send leaves the old value and
 * the event is sent again on the next check.
 */
package com.zalnenor.android.min;

import android.content.Context;

import androidx.annotation.NonNull;

public class InstallVersionTracker {
    @NonNull
    public final PairConsumer<NativeRequest, ValueConsumer<Boolean>> loader;

    @NonNull
    public final DeviceRequestParams requestParams;

    @NonNull
    public final VersionStore versionStore;

    @NonNull
    public final Mapper<InstallEvent.InstallType, InstallEvent> eventFactory;

    public interface VersionStore extends ValueConsumer<Integer>, ValueSource<Integer> {
    }

    public InstallVersionTracker(@NonNull PairConsumer<NativeRequest, ValueConsumer<Boolean>> loader,
                                 @NonNull DeviceRequestParams requestParams,
                                 @NonNull VersionStore versionStore,
                                 @NonNull Mapper<InstallEvent.InstallType, InstallEvent> eventFactory) {
        this.versionStore = versionStore;
        this.loader = loader;
        this.requestParams = requestParams;
        this.eventFactory = eventFactory;
    }

    // Persists the version once the install/update event was delivered
    private void saveVersion(int codeVersion, Boolean isSaved) {
        // Writes the same preferences file and key that checkInstallVersion reads, so the two must
        // stay in step.
        if (isSaved) {
            ((PrefsVersionStore) versionStore).context
                    .getSharedPreferences("com.zalnenor.android.pref.install", Context.MODE_PRIVATE)
                    .edit().putInt("version", codeVersion).apply();
        }
    }

    public void checkInstallVersion() {
        final int codeVersion = requestParams.getVersionCode();
        // Reads preferences through the context of a PrefsVersionStore and does not call
        // versionStore.fetch. Any other VersionStore implementation fails here with
        // ClassCastException.
        final int storedVersion = ((PrefsVersionStore) versionStore).context
                .getSharedPreferences("com.zalnenor.android.pref.install", Context.MODE_PRIVATE)
                .getInt("version", 0);
        if (storedVersion < codeVersion) {
            // Example: stored 0 and code 12 gives INSTALL; stored 11 and code 12 gives UPDATE;
            // stored 12 sends nothing.
            final InstallEvent.InstallType installType = storedVersion == 0 ? InstallEvent.InstallType.INSTALL : InstallEvent.InstallType.UPDATE;
            InstallEvent event = eventFactory.map(installType);
            loader.accept(event, (success) -> saveVersion(codeVersion, success));
        }
    }
}
