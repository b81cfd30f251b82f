/*
 * Runnable that runs one callback step against the controller's field d, so the step can be used
 * wherever a Runnable is accepted.
 */
package androidx.media2.session;

public final class c0_2 implements Runnable {
    public final MediaController b;
    public final MediaController.ControllerCallbackRunnable a;

    public c0_2(MediaController mediaController, MediaController.ControllerCallbackRunnable controllerCallbackRunnable) {
        this.b = mediaController;
        this.a = controllerCallbackRunnable;
    }

    public void run() {
        this.a.run(this.b.d);
    }
}
