/*
 * Sets a media URI and extras for a controller by calling the session callback's onSetMediaUri and
 * returning its result.
 */
package androidx.media2.session;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public final class b7_2 implements h8_2 {
    public final Uri a;
    public final Bundle b;

    public b7_2(Uri uri, Bundle bundle) {
        this.a = uri;
        this.b = bundle;
    }

    @Override // androidx.media2.session.h8_2
    public Object a(v3_2 sessionImpl, MediaSession.ControllerInfo controllerInfo) {
        // A null URI is logged and answered with -3, and the callback is never reached.
        if (this.a == null) {
            Log.w("MediaSessionStub", "setMediaUri(): Ignoring null uri from " + controllerInfo);
            return -3;
        }
        return Integer.valueOf(sessionImpl.I().onSetMediaUri(sessionImpl.getInstance(), controllerInfo, this.a, this.b));
    }
}
