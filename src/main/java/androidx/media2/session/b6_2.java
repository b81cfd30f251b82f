/*
 * For each controller, submits a new t4_2 through the owner's b cast to k5_2; the controller info
 * is not used.
 */
package androidx.media2.session;

public final class b6_2 implements l6_2 {
    public final m6_2 a;

    public b6_2(m6_2 owner) {
        this.a = owner;
    }

    @Override
    public void a(MediaSession.ControllerInfo controllerInfo) {
        ((k5_2) this.a.b).e(new t4_2());
    }
}
