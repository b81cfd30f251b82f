// Stand-in for the Waze audio SDK's WazeSdkCallback (com.sollevel.sdk, not served): told when the
// Waze app connects to the app or lets it go.
package com.sollevel.sdk;

public interface WazeSdkCallback {
    void onConnected();

    void onDisconnected(int errorCode);
}
