/*
 * Holds process-wide SDK state: a volume starting at 0, and session and event stores created on
 * first getInstance. The consent and session fields are left null by this code.
 */
package com.zalnenor.android.min;

public class SdkSingleton implements ForegroundTracker.ForegroundListener, OmidMarker {

    public static SdkSingleton instance;
    public float volume = 0f;
    public final EmptyMarker sessionStore;
    public final EmptyHolder eventStore;
    public VolumeObserver consent;
    public OmidSessionTracker session;

    public static SdkSingleton getInstance() {
        if (instance == null) {
            EmptyHolder eventStore = new EmptyHolder();
            EmptyMarker sessionStore = new EmptyMarker();
            instance = new SdkSingleton(sessionStore, eventStore);
        }
        return instance;
    }

    /**
     * This constructor is public, so other instances can be built with their own stores. Only
     * getInstance fills the shared static field.
     */
    public SdkSingleton(EmptyMarker sessionStore, EmptyHolder eventStore) {
        this.sessionStore = sessionStore;
        this.eventStore = eventStore;
    }

}
