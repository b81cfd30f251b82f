/*
 * Skips the player to a stored playlist index. If the index is not below the playlist size, as
 * with index 3 of a 3-item list, it returns a -3 result future instead.
 */
package androidx.media2.session;

import androidx.media2.common.SessionPlayer;

public final class b4_2 implements z4_2 {
    public final int a;

    public b4_2(int index) {
        this.a = index;
    }

    @Override // androidx.media2.session.z4_2
    public Object a(SessionPlayer player) {
        return player.getPlaylist().size() <= this.a ? SessionPlayer.PlayerResult.createFuture(-3) : player.skipToPlaylistItem(this.a);
    }
}
