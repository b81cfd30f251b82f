/*
 * Callback step that reports a new track list to one controller callback, but only while the
 * controller in l1_2's field a is connected; otherwise the callback is skipped.
 */
package androidx.media2.session;

import java.util.List;

public final class b1_2 implements MediaController.ControllerCallbackRunnable {
    public final l1_2 b;
    public final List a;

    public b1_2(l1_2 controllerImpl, List tracks) {
        this.b = controllerImpl;
        this.a = tracks;
    }

    @Override // androidx.media2.session.MediaController.ControllerCallbackRunnable
    public void run(MediaController.ControllerCallback controllerCallback) {
        l1_2 controllerImpl = this.b;
        if (controllerImpl.a.isConnected()) {
            controllerCallback.onTracksChanged(controllerImpl.a, this.a);
        }
    }
}
