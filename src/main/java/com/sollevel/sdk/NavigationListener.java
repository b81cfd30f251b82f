/*
 * Callbacks a client implements to receive turn-by-turn guidance, each pushing one changed piece
 * of the current instruction or navigation state.
 */
package com.sollevel.sdk;

public interface NavigationListener {
    void onInstructionDistanceUpdated(String distanceText, int distance);

    void onInstructionUpdated(WazeSdkConstants.WazeInstructions instruction);

    void onNavigationStatusChanged(boolean isNavigating);

    void onRoundaboutExitUpdated(int exitNumber);

    void onStreetNameChanged(String streetName);

    void onTrafficSideUpdated(boolean rightHandTraffic);
}
