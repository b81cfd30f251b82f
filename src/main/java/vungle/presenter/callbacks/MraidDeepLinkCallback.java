/*
 * Behaves exactly like MraidAdOpenCallback. It passes a deeplinkSuccess action to the
 * MRAIDAdPresenter only when the open type is DEEP_LINK and ignores every other type, including
 * null.
 */
package vungle.presenter.callbacks;

import com.vungle.warren.ui.PresenterAdOpenCallback;
import com.vungle.warren.ui.presenter.MRAIDAdPresenter;

public final class MraidDeepLinkCallback implements PresenterAdOpenCallback {

    public final MRAIDAdPresenter presenter;

    public MraidDeepLinkCallback(MRAIDAdPresenter mraidAdPresenter) {
        this.presenter = mraidAdPresenter;
    }

    @Override // com.vungle.warren.ui.PresenterAdOpenCallback
    public final void onAdOpenType(PresenterAdOpenCallback.AdOpenType adOpenType) {
        // Only the event name is supplied; the value argument is null.
        if (adOpenType == PresenterAdOpenCallback.AdOpenType.DEEP_LINK) {
            this.presenter.reportAction("deeplinkSuccess", null);
        }
    }
}
