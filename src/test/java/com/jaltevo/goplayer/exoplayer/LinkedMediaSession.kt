package com.jaltevo.goplayer.exoplayer

import android.content.Context
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Robolectric's MediaSession keeps nothing and its MediaController answers only what a test sets:
 * the controllers made from a session's token read the metadata that session was given, and their
 * transport controls and commands reach that session's callback, as they would through the system.
 */
@Implements(MediaSession::class)
class LinkedMediaSession : ShadowMediaSession() {
    @RealObject
    private lateinit var session: MediaSession

    @Implementation
    protected fun setMetadata(metadata: MediaMetadata?) {
        metadataByToken[session.sessionToken] = metadata
        LinkedMediaController.of(session.sessionToken).forEach { c -> c.callbacks.forEach { it.onMetadataChanged(metadata) } }
    }

    @Implementation
    protected fun setQueue(queue: List<MediaSession.QueueItem>?) {
        queueByToken[session.sessionToken] = queue
        LinkedMediaController.of(session.sessionToken).forEach { c -> c.callbacks.forEach { it.onQueueChanged(queue) } }
    }

    @Implementation
    protected fun setCallback(callback: MediaSession.Callback?, handler: Handler?) {
        sessionByToken[session.sessionToken] = session
        reflector(SessionReflector::class.java, session).setCallback(callback, handler)
    }

    @ForType(MediaSession::class)
    interface SessionReflector {
        @Direct
        fun setCallback(callback: MediaSession.Callback?, handler: Handler?)
    }

    companion object {
        val metadataByToken = HashMap<MediaSession.Token, MediaMetadata?>()
        val queueByToken = HashMap<MediaSession.Token, List<MediaSession.QueueItem>?>()
        val sessionByToken = HashMap<MediaSession.Token, MediaSession>()

        /** The session's own binder stub, which the system calls for a controller's request. */
        fun stub(token: MediaSession.Token?): Any? =
            sessionByToken[token]?.let { ReflectionHelpers.getField<Any>(it, "mCbStub") }
    }
}

@Implements(MediaController::class)
class LinkedMediaController : ShadowMediaController() {
    var token: MediaSession.Token? = null
        private set

    @Implementation
    override fun __constructor__(context: Context, token: MediaSession.Token) {
        this.token = token
        controllers += this
        super.__constructor__(context, token)
    }

    @Implementation
    override fun getMetadata(): MediaMetadata? = super.getMetadata() ?: LinkedMediaSession.metadataByToken[token]

    @Implementation
    protected fun getQueue(): List<MediaSession.QueueItem>? = LinkedMediaSession.queueByToken[token]

    @Implementation
    protected fun sendCommand(command: String, args: Bundle?, cb: ResultReceiver?) =
        LinkedTransportControls.call(token, "onCommand", command to String::class.java, args to Bundle::class.java, cb to ResultReceiver::class.java)

    companion object {
        private val controllers = ArrayList<LinkedMediaController>()

        fun of(token: MediaSession.Token): List<LinkedMediaController> = controllers.filter { it.token == token }
    }
}

@Implements(MediaController.TransportControls::class)
class LinkedTransportControls {
    @RealObject
    private lateinit var controls: MediaController.TransportControls

    private fun token() = Shadow.extract<LinkedMediaController>(ReflectionHelpers.getField<MediaController>(controls, "this$0")).token

    @Implementation fun play() = call(token(), "onPlay")
    @Implementation fun pause() = call(token(), "onPause")
    @Implementation fun stop() = call(token(), "onStop")
    @Implementation fun seekTo(pos: Long) = call(token(), "onSeekTo", pos to Long::class.javaPrimitiveType!!)
    @Implementation fun skipToQueueItem(id: Long) = call(token(), "onSkipToTrack", id to Long::class.javaPrimitiveType!!)
    @Implementation fun setPlaybackSpeed(speed: Float) = call(token(), "onSetPlaybackSpeed", speed to Float::class.javaPrimitiveType!!)
    @Implementation fun playFromMediaId(mediaId: String, extras: Bundle?) =
        call(token(), "onPlayFromMediaId", mediaId to String::class.java, extras to Bundle::class.java)
    @Implementation fun playFromUri(uri: Uri, extras: Bundle?) =
        call(token(), "onPlayFromUri", uri to Uri::class.java, extras to Bundle::class.java)

    companion object {
        /** Calls the session's stub as the system does: the caller's package, pid and uid first. */
        fun call(token: MediaSession.Token?, name: String, vararg args: Pair<Any?, Class<*>>) {
            val stub = LinkedMediaSession.stub(token) ?: return
            val types = listOf(String::class.java, Integer.TYPE, Integer.TYPE) + args.map { it.second }
            stub.javaClass.getMethod(name, *types.toTypedArray()).invoke(stub, "com.jaltevo.app", 0, 0, *args.map { it.first }.toTypedArray())
        }
    }
}
