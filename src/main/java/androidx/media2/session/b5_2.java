/*
 * Single callback taking a callback object and sequence number; it may throw RemoteException.
 */
package androidx.media2.session;

import android.os.RemoteException;

public interface b5_2 {
    void d(u3_2 callback, int seq) throws RemoteException;
}
