/*
 * Passes a deeplinkSuccess action to the LocalAdPresenter when an ad opens as a DEEP_LINK. Any
 * other open type, including null, is ignored.
 */
package vungle.presenter.callbacks;

import com.vungle.warren.ui.PresenterAdOpenCallback;
import com.vungle.warren.ui.presenter.LocalAdPresenter;

public final class LocalAdOpenCallback implements PresenterAdOpenCallback {

    public final LocalAdPresenter presenter;

    public LocalAdOpenCallback(LocalAdPresenter localAdPresenter) {
        this.presenter = localAdPresenter;
    }

    @Override // com.vungle.warren.ui.PresenterAdOpenCallback
    public final void onAdOpenType(PresenterAdOpenCallback.AdOpenType adOpenType) {
        if (adOpenType == PresenterAdOpenCallback.AdOpenType.DEEP_LINK) {
            // Only the event name is supplied; the value argument is null.
            this.presenter.reportAction("deeplinkSuccess", null);
        }
    }
}
