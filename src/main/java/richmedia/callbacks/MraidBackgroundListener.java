/*
 * Ties the rich-media presenter's orientation tracking to app visibility. An AppBackgroundDetector
 * calls this listener, which stops orientation-change updates when the app goes to the background
 * and starts them again when it returns to the foreground.
 */
package richmedia.callbacks;

import com.smaato.sdk.core.appbgdetection.AppBackgroundDetector;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;

public final class MraidBackgroundListener implements AppBackgroundDetector.Listener {

    /**
     * Set once in the constructor; both callbacks act on this same presenter.
     */
    public final MraidPresenterImpl presenter;

    public MraidBackgroundListener(MraidPresenterImpl mraidPresenterImpl) {
        this.presenter = mraidPresenterImpl;
    }

    @Override // com.smaato.sdk.core.appbgdetection.AppBackgroundDetector.Listener
    public final void onAppEnteredInBackground() {
        this.presenter.unsubscribeFromOrientationChange();
    }

    @Override // com.smaato.sdk.core.appbgdetection.AppBackgroundDetector.Listener
    public final void onAppEnteredInForeground() {
        this.presenter.subscribeToOrientationChange();
    }
}
