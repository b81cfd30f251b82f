/*
 * Turns media browser connection outcomes into state on the shared MusicServiceConnection. On
 * connect, it builds a controller from the browser's session token, attaches a controller callback
 * and marks the connection ready. Suspension and failure clear readiness, and each outcome is
 * posted to _connected as a one-shot Event.
 */
package app.music.lambda

import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection
import com.jaltevo.goplayer.other.Event
import com.jaltevo.goplayer.other.Resource

class MediaBrowserConnectionCallback(
    private val mediaBrowserConnection: MusicServiceConnection,
    private val context: Context
) : MediaBrowserCompat.ConnectionCallback() {
    override fun onConnected() {
        // The session token is read only once the browser reports a connection, because the
        // controller needs it to reach the session.
        val token = mediaBrowserConnection.mediaBrowser.sessionToken
        val mediaController =
            MediaControllerCompat(context, token)
        mediaController.registerCallback(MediaControllerCallback(mediaBrowserConnection))
        mediaBrowserConnection.mediaController = mediaController
        mediaBrowserConnection.isReady = true
        mediaBrowserConnection._connected.postValue(
            Event(Resource.success(true)))
    }

    override fun onConnectionSuspended() {
        mediaBrowserConnection.isReady = false
        mediaBrowserConnection._connected.postValue(
            Event(Resource.error("connection suspended", false)))
    }

    /**
     * Failure posts the same false error payload as suspension, so observers can tell the two
     * apart only by the message text.
     */
    override fun onConnectionFailed() {
        mediaBrowserConnection.isReady = false
        mediaBrowserConnection._connected.postValue(
            Event(Resource.error("Couldn't connect to media browser", false)))
    }
}
