// Stand-in for the Waze audio SDK's WazeSdkConstants (com.sollevel.sdk, not served): the navigation
// instructions a NavigationListener is told about.
package com.sollevel.sdk;

public final class WazeSdkConstants {
    public enum WazeInstructions {
        NONE, CONTINUE, TURN_LEFT, TURN_RIGHT, KEEP_LEFT, KEEP_RIGHT, EXIT_LEFT, EXIT_RIGHT, UTURN,
        ROUNDABOUT_ENTER, ROUNDABOUT_EXIT, ROUNDABOUT_STRAIGHT, ROUNDABOUT_U, APPROACHING_DESTINATION
    }

    private WazeSdkConstants() {}
}
