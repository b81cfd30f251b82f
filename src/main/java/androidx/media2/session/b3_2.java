/*
 * Runnable that forwards a subscribe request to the library session callback, but only when d.j.e
 * accepts the controller with 50001. The bundle is first converted to LibraryParams. The session m
 * is cast to both k5_2 and q3_2, so it must be both or the run fails with ClassCastException.
 */
package androidx.media2.session;

import android.os.Bundle;

public final class b3_2 implements Runnable {
    public final m3_2 d;
    public final MediaSession.ControllerInfo a;
    public final Bundle b;
    public final String c;

    public b3_2(m3_2 stub, MediaSession.ControllerInfo controllerInfo, Bundle bundle, String parentId) {
        this.d = stub;
        this.a = controllerInfo;
        this.b = bundle;
        this.c = parentId;
    }

    @Override
    public void run() {
        if (this.d.j.e(this.a, 50001)) {
            MediaLibraryService.LibraryParams convertToLibraryParams = MediaUtils.convertToLibraryParams(((k5_2) this.d.m).e, this.b);
            z2 session = this.d.m;
            MediaLibraryService.MediaLibrarySession.MediaLibrarySessionCallback mediaLibrarySessionCallback = (MediaLibraryService.MediaLibrarySession.MediaLibrarySessionCallback) ((q3_2) session).d;
            q3_2 library = (q3_2) session;
            mediaLibrarySessionCallback.onSubscribe((MediaLibraryService.MediaLibrarySession) library.n, this.a, this.c, convertToLibraryParams);
        }
    }
}
