/*
 * Repository save callback for a LocalAdPresenter that reacts only to failure. The first onError
 * passes 26 to the presenter's c method, logs the message of a VungleException built from 26 and
 * calls a(). Later errors and successful saves do nothing.
 */
package vungle.presenter.callbacks;

import com.vungle.warren.VungleLogger;
import com.vungle.warren.error.VungleException;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.ui.presenter.LocalAdPresenter;

public final class LocalAdSaveCallback implements Repository.SaveCallback {

    public final LocalAdPresenter presenter;

    /**
     * Set on the first error so that repeated failures through this same instance are handled
     * once. It is never reset.
     */
    public boolean errorReported;

    public LocalAdSaveCallback(LocalAdPresenter localAdPresenter) {
        this.presenter = localAdPresenter;
        this.errorReported = false;
    }

    @Override // com.vungle.warren.persistence.Repository.SaveCallback
    public final void onError(Exception exception) {
        if (!this.errorReported) {
            this.errorReported = true;
            LocalAdPresenter localAdPresenter = this.presenter;
            localAdPresenter.c(26);
            VungleLogger.error("LocalAdPresenter#onError", new VungleException(26).getLocalizedMessage());
            localAdPresenter.a();
        }
    }

    @Override // com.vungle.warren.persistence.Repository.SaveCallback
    public final void onSaved() {
    }
}
