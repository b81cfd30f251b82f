/*
 * Returns the future from passing a new u4_2 to the session's e; the session must be a k5_2.
 */
package androidx.media2.session;

import com.google.common.util.concurrent.ListenableFuture;

public final class b8_2 implements i8_2 {
    @Override // androidx.media2.session.i8_2
    public ListenableFuture a(v3_2 sessionImpl, MediaSession.ControllerInfo controllerInfo) {
        return ((k5_2) sessionImpl).e(new u4_2());
    }
}
