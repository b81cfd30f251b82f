/*
 * Turns ExoPlayer analytics callbacks into playback metrics: dropped frames, total bytes loaded,
 * the latest bitrate estimate, the last load URI and the current audio and video codecs. The
 * callbacks and reset() are the only writers, and other code reads the values through public
 * getters. Audio sink errors are passed straight to the adapter's fireError and are not stored.
 * reset() puts every field back to its starting value, so counting starts over.
 */
package com.npaw.youbora.lib6.exoplayer2

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData

internal class PlayerAnalyticsListener(private val adapter: Exoplayer2Adapter) : AnalyticsListener {
    /**
     * -1 means no dropped-frame report has arrived since creation or the last reset().
     */
    var droppedFrames: Int = -1
        private set

    var totalBytesAccumulated: Long = 0L
        private set

    var bitrateEstimate: Long = 0L
        private set

    var urlToParse: String? = null
        private set

    var videoCodec: String? = null
        private set
    var audioCodec: String? = null
        private set

    override fun onAudioInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?,
    ) {
        audioCodec = format.codecs
    }

    override fun onAudioSinkError(eventTime: AnalyticsListener.EventTime, audioSinkError: Exception) {
        // The error name is the class of the cause, so it is null when the exception has no cause.
        adapter.fireError(audioSinkError.cause?.javaClass?.name, audioSinkError.message)
    }

    override fun onBandwidthEstimate(
        eventTime: AnalyticsListener.EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long
    ) {
        // Bytes add up over every estimate, while the bitrate keeps only the newest value.
        this.totalBytesAccumulated += totalBytesLoaded
        this.bitrateEstimate = bitrateEstimate
    }

    override fun onDroppedVideoFrames(
        eventTime: AnalyticsListener.EventTime,
        droppedFrames: Int,
        elapsedMs: Long
    ) {
        // The -1 marker is raised to 0 before adding, so reports of 3 and then 2 give 3 and then
        // 5.
        this.droppedFrames = maxOf(this.droppedFrames, 0) + droppedFrames
    }

    override fun onLoadStarted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        // Each load overwrites this, so only the URI of the latest load is kept.
        urlToParse = loadEventInfo.uri.toString()
    }

    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?,
    ) {
        videoCodec = format.codecs
    }

    fun reset() {
        this.droppedFrames = -1
        this.totalBytesAccumulated = 0L
        this.bitrateEstimate = 0L
        this.urlToParse = null
        this.videoCodec = null
        this.audioCodec = null
    }
}
