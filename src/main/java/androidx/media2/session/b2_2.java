/*
 * Callback step that reports the player state read from a.d.f to a controller callback, with 0 as
 * the second argument.
 */
package androidx.media2.session;

public final class b2_2 implements MediaController.ControllerCallbackRunnable {
    public final i2_2 a;

    public b2_2(i2_2 impl) {
        this.a = impl;
    }

    @Override // androidx.media2.session.MediaController.ControllerCallbackRunnable
    public void run(MediaController.ControllerCallback controllerCallback) {
        controllerCallback.onPlayerStateChanged(this.a.d.f, 0);
    }
}
