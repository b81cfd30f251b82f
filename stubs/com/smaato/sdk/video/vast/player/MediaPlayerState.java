// Stand-in for com.smaato.sdk.video.vast.player.MediaPlayerState of the Smaato ad SDK, which no registry serves.
package com.smaato.sdk.video.vast.player;

/** The states of the SDK's video player, in the order its switch maps number them. */
public enum MediaPlayerState {
    IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, RESUMED, PAUSED, STOPPED, PLAYBACK_COMPLETED, ERROR, END
}
