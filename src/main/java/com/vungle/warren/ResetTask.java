/*
 * Resets ad state through services from the locator, in one of two modes chosen by action. Both
 * modes cancel all downloads and clear the ad loader. Action 0 then wipes the repository inline
 * and runs configuration again. Any other value hands repository cleanup to a background task
 * instead.
 */
package com.vungle.warren;

import com.vungle.warren.downloader.Downloader;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.utility.Executors;

public final class ResetTask implements Runnable {

    public final ServiceLocator serviceLocator;
    public final int action;

    public ResetTask(ServiceLocator serviceLocator, int action) {
        this.action = action;
        this.serviceLocator = serviceLocator;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                // Downloads are cancelled and the loader cleared before any stored data is
                // touched.
                Downloader downloader = serviceLocator.getService(Downloader.class);
                downloader.cancelAll();

                AdLoader bus = serviceLocator.getService(AdLoader.class);
                bus.clear();

                Repository repository = serviceLocator.getService(Repository.class);
                repository.clearAllData();

                // The play-operations map and CCPA status are reset as well, so in-memory state
                // matches the wiped repository.
                Vungle._instance.playOperations.clear();
                Vungle._instance.ccpaStatus.set(null);

                // The init callback saved in RuntimeValues is reused, so configuration runs again
                // right after the wipe.
                InitCallback initCallback = serviceLocator.getService(RuntimeValues.class).initCallback.get();
                Vungle._instance.configure(initCallback, true);
                break;

            default:
                Downloader downloader2 = serviceLocator.getService(Downloader.class);
                downloader2.cancelAll();

                AdLoader loader = serviceLocator.getService(AdLoader.class);
                loader.clear();

                Repository repository2 = serviceLocator.getService(Repository.class);
                Executors executors = serviceLocator.getService(Executors.class);
                // Cleanup runs on the background executor, so this branch returns without waiting
                // for the repository to be cleared.
                executors.getBackgroundExecutor().execute(new RepositoryCleanupTask(repository2));
                break;
        }
    }

}
