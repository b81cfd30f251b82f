/*
 * Holds a key and its m8_2 together with a command group; the command group is the only field that
 * can be replaced later.
 */
package androidx.media2.session;

public final class b_2 {
    public final Object a;
    public final m8_2 b;
    public SessionCommandGroup c;

    public b_2(Object key, m8_2 controller, SessionCommandGroup sessionCommandGroup) {
        this.a = key;
        this.b = controller;
        this.c = sessionCommandGroup;
    }
}
