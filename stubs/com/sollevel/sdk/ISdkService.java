// Stand-in for the Waze audio SDK's AIDL interface ISdkService (com.sollevel.sdk, not served): the
// Waze app's service, with which the app registers its reply messenger.
package com.sollevel.sdk;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Messenger;
import android.os.RemoteException;

public interface ISdkService extends IInterface {
    String DESCRIPTOR = "com.sollevel.sdk.ISdkService";

    /** Registers the app; false when Waze refuses it. */
    boolean registerClient(String token, Messenger replyTo) throws RemoteException;

    abstract class Stub {
        /** The service behind the binder, or null when the binder is not a Waze SDK service. */
        public static ISdkService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISdkService ? (ISdkService) local : null;
        }
    }
}
