/*
 * A Consumer that passes an Exception to one of two static ImageAdInteractor methods, together
 * with the held interactor. Kind 1 calls g. Kind 0 and every other value call e, so only kind 1
 * behaves differently. The object passed in must be an Exception.
 */
package app.imagead;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.image.ad.ImageAdInteractor;

public final class InteractorErrorHandler implements Consumer {
    public final int kind;
    public final ImageAdInteractor interactor;

    public InteractorErrorHandler(ImageAdInteractor imageAdInteractor, int i) {
        this.kind = i;
        this.interactor = imageAdInteractor;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        ImageAdInteractor imageAdInteractor = this.interactor;
        switch (i) {
            case 0:
                ImageAdInteractor.e(imageAdInteractor, (Exception) obj);
                return;
            case 1:
                ImageAdInteractor.g(imageAdInteractor, (Exception) obj);
                return;
            // Any kind other than 1, including 0, ends in e.
            default:
                ImageAdInteractor.e(imageAdInteractor, (Exception) obj);
                return;
        }
    }
}
