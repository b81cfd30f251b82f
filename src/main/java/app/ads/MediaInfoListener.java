/*
 * Routes MediaPlayer info callbacks to a static handler on the target's class. Kind 0 uses e9_2
 * and other kinds use SystemMediaPlayer, passing player, what and extra unchanged.
 */
package app.ads;

import android.media.MediaPlayer;

import com.zalnenor.android.min.e9_2;
import com.smaato.sdk.video.vast.player.system.SystemMediaPlayer;

/**
 * Forwards media player info events to the player wrapper selected by {@code kind}.
 */
public final class MediaInfoListener implements MediaPlayer.OnInfoListener {
    public final int kind;
    public final Object target;

    public MediaInfoListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onInfo(MediaPlayer player, int what, int extra) {
        switch (kind) {
            case 0:
                // The handler's boolean is returned unchanged, and MediaPlayer reads true as
                // meaning the event was handled.
                return e9_2.k((e9_2) target, player, what, extra);
            default:
                return SystemMediaPlayer.f((SystemMediaPlayer) target, player, what, extra);
        }
    }
}
