// Stand-in for com.vungle.warren.AdLoader of the Vungle ad SDK, which no registry serves.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;
import com.vungle.warren.model.Placement;
import com.vungle.warren.persistence.Repository;

import java.util.HashSet;
import java.util.Set;

/** Loads nothing: it only keeps which requests are loading and the last failure. */
public class AdLoader {
    public static class Operation {
        public final AdRequest request;

        public Operation(AdRequest request) {
            this.request = request;
        }
    }

    public final Repository repository;
    private final Set<String> loading = new HashSet<>();
    public VungleException lastError;

    public AdLoader(Repository repository) {
        this.repository = repository;
    }

    public boolean isLoading(AdRequest request) {
        return loading.contains(request.getPlacementId());
    }

    public void onCriticalFail(int code, AdRequest request) {
        onDownloadFailed(new VungleException(code), request, null);
    }

    public void onDownloadFailed(VungleException error, AdRequest request, String url) {
        lastError = error;
        loading.remove(request.getPlacementId());
    }

    public void loadEndlessIfNeeded(Placement placement, AdConfig.AdSize size, long delay, boolean isExplicit) {}

    public void clear() {
        loading.clear();
    }
}
