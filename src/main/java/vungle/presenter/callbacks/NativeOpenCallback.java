/*
 * Passes deeplinkSuccess and null to the NativeAdPresenter's a method when an ad opens as a
 * DEEP_LINK. Other open types, and null, produce no call.
 */
package vungle.presenter.callbacks;

import com.vungle.warren.ui.PresenterAdOpenCallback;
import com.vungle.warren.ui.presenter.NativeAdPresenter;

public final class NativeOpenCallback implements PresenterAdOpenCallback {

    public final NativeAdPresenter presenter;

    public NativeOpenCallback(NativeAdPresenter nativeAdPresenter) {
        this.presenter = nativeAdPresenter;
    }

    @Override // com.vungle.warren.ui.PresenterAdOpenCallback
    public final void onAdOpenType(PresenterAdOpenCallback.AdOpenType adOpenType) {
        if (adOpenType == PresenterAdOpenCallback.AdOpenType.DEEP_LINK) {
            // Unlike the MRAID and local open callbacks, this one reaches the presenter through a
            // rather than reportAction.
            this.presenter.a("deeplinkSuccess", null);
        }
    }
}
