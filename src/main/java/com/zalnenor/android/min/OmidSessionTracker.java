/*
 * Shared holder reached through the static instance and getInstance, keeping two lists of a_2
 * objects; addSession appends only to sessions, and hasActiveSessions reports whether
 * activeSessions is non-empty.
 */
package com.zalnenor.android.min;

import com.iab.omid.library.feedad.adsession.a_2;

import java.util.ArrayList;

public class OmidSessionTracker {
    public static OmidSessionTracker instance = new OmidSessionTracker();

    public static OmidSessionTracker getInstance() {
        return instance;
    }

    public final ArrayList<a_2> sessions = new ArrayList<>();
    public final ArrayList<a_2> activeSessions = new ArrayList<>();

    public void addSession(a_2 session) {
        sessions.add(session);
    }

    public boolean hasActiveSessions() {
        return activeSessions.size() > 0;
    }
}
