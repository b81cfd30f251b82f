/*
 * Lists the events passed to the player presenter's state machine.
 */
package app.vast.player;

public enum PlayerEvent {
    VIDEO_COMPLETED,
    VIDEO_SKIPPED,
    CLOSE_BUTTON_CLICKED,
    CLICKED,
    ERROR
}
