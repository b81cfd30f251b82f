/*
 * Shared, lazily created bindable value that is fixed to the player's RELEASED state, for use
 * where a released state is needed.
 */
package com.zalnenor.android.min;

public class ReleasedAdState extends BindableValue<FeedAdMediaPlayer.PlayerState> {

    public static ReleasedAdState instance;
    public ReleasedAdState() {
        super(FeedAdMediaPlayer.PlayerState.RELEASED);
    }
    public static ReleasedAdState getInstance() {
        if (instance == null) {
            instance = new ReleasedAdState();
        }
        return instance;
    }
}
