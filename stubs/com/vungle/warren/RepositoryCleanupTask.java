// Stand-in for the Vungle ad SDK's repository clean-up task, which no registry serves.
package com.vungle.warren;

import com.vungle.warren.persistence.Repository;

public class RepositoryCleanupTask implements Runnable {
    private final Repository repository;

    public RepositoryCleanupTask(Repository repository) {
        this.repository = repository;
    }

    @Override
    public void run() {
        repository.clearAllData();
    }
}
