/*
 * Holds a session id, the previous session's id, an app id and an absolute expiry time in epoch
 * milliseconds. The default constructor makes an empty session whose expiry is the moment of
 * creation; the chaining constructor builds the next session from a server response and links back
 * to the prior session's id.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeSession;

public class SessionInfo2 {

    public String sessionId;

    public String previousSessionId;

    public long expiryTime;

    public String appId;

    public SessionInfo2() {
        sessionId = "";
        previousSessionId = "";
        expiryTime = System.currentTimeMillis();
        appId = "";
    }

    public SessionInfo2(SessionInfo2 previous, Models$NativeSession session) {
        this.sessionId = session.getId();
        this.previousSessionId = previous.getSessionId();
        // The TTL is scaled by 1000 onto the current time: a TTL of 300 gives now plus 300000 ms.
        this.expiryTime = System.currentTimeMillis() + (session.getTtl() * 1000);
        this.appId = session.getAppId();
    }

    public SessionInfo2(String sessionId, String previousSessionId, long expiryTime, String appId) {
        this.sessionId = sessionId;
        this.previousSessionId = previousSessionId;
        this.expiryTime = expiryTime;
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public String getSessionId() {
        return sessionId;
    }

}
