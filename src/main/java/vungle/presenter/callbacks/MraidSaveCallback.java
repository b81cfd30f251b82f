/*
 * Repository save callback for an MRAIDAdPresenter that acts on the first save failure only. It
 * passes a VungleException built from 26 to the presenter's b method and logs that exception's
 * message. It then calls close on the presenter's n field and cancelAll on its a field. Successful
 * saves and any later failures are ignored.
 */
package vungle.presenter.callbacks;

import com.vungle.warren.VungleLogger;
import com.vungle.warren.error.VungleException;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.ui.presenter.MRAIDAdPresenter;

public final class MraidSaveCallback implements Repository.SaveCallback {

    public final MRAIDAdPresenter presenter;

    public boolean errorReported;

    public MraidSaveCallback(MRAIDAdPresenter mraidAdPresenter) {
        this.presenter = mraidAdPresenter;
        this.errorReported = false;
    }

    @Override // com.vungle.warren.persistence.Repository.SaveCallback
    public final void onError(Exception exception) {
        // The guard is per instance, so a new callback object would handle an error again.
        if (!this.errorReported) {
            this.errorReported = true;
            VungleException vungleException = new VungleException(26);
            MRAIDAdPresenter mraidAdPresenter = this.presenter;
            mraidAdPresenter.b(vungleException);
            VungleLogger.error("MRAIDAdPresenter", vungleException.getLocalizedMessage());
            mraidAdPresenter.n.close();
            mraidAdPresenter.a.cancelAll();
        }
    }

    @Override // com.vungle.warren.persistence.Repository.SaveCallback
    public final void onSaved() {
    }
}
