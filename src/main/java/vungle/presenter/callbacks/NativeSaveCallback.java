/*
 * Repository save callback for a NativeAdPresenter that handles only the first save failure. It
 * notifies the presenter's event listener, if one is set, with a VungleException built from 26 and
 * the ad id from the presenter's b field. It then logs the same message, calls close on the
 * presenter's i field and calls cancelAll on its d field. Successful saves do nothing.
 */
package vungle.presenter.callbacks;

import com.vungle.warren.VungleLogger;
import com.vungle.warren.error.VungleException;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.ui.contract.AdContract;
import com.vungle.warren.ui.presenter.NativeAdPresenter;

public final class NativeSaveCallback implements Repository.SaveCallback {

    public final NativeAdPresenter presenter;

    /**
     * Set on the first error and never reset, so later failures through this instance are ignored.
     */
    public boolean errorReported;

    public NativeSaveCallback(NativeAdPresenter nativeAdPresenter) {
        this.presenter = nativeAdPresenter;
        this.errorReported = false;
    }

    @Override // com.vungle.warren.persistence.Repository.SaveCallback
    public final void onError(Exception exception) {
        if (!this.errorReported) {
            this.errorReported = true;
            NativeAdPresenter nativeAdPresenter = this.presenter;
            AdContract.AdvertisementPresenter.EventListener eventListener = nativeAdPresenter.k;
            // A null listener only skips the notification; logging, closing and cancelling still
            // run.
            if (eventListener != null) {
                eventListener.onError(new VungleException(26), nativeAdPresenter.b.getId());
            }
            // A separate VungleException is built for the log message, so the listener and the log
            // each get their own instance.
            VungleLogger.error("LocalAdPresenter#onError", new VungleException(26).getLocalizedMessage());
            nativeAdPresenter.i.close();
            nativeAdPresenter.d.cancelAll();
        }
    }

    @Override // com.vungle.warren.persistence.Repository.SaveCallback
    public final void onSaved() {
    }
}
