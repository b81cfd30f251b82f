/*
 * Lists the three display states; their ordinals index the PlayerActionOrdinals table.
 */
package app.vast.player;

public enum PlayerDisplayMode {
    SHOW_VIDEO,
    SHOW_COMPANION,
    CLOSE_PLAYER
}
