/*
 * Builds the objects the player depends on: an ExoPlayer set up from the load-behavior settings of
 * GoPlayer.get(), a Glide request manager that caches original image data on disk, and the music
 * source held by the same GoPlayer instance. The player settings are read once, while the builder
 * runs, and their values are passed into ExoPlayer's builders.
 */
package com.jaltevo.goplayer.di

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jaltevo.goplayer.exoplayer.GoMusicSource
import com.jaltevo.goplayer.settings.GoPlayer
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory

internal object PlayerInjectorUtils {

    fun provideExoPlayer(context: Context) =
        with(ExoPlayer.Builder(context)) {
            // Only when this flag is on is the default media source factory replaced. With
            // constant bitrate seeking, streams that have no seek index can still be seeked by
            // assuming a fixed bitrate.
            if (GoPlayer.get().settings.loadBehavior.constantBitrateSeekingEnabled) {
                setMediaSourceFactory(
                    DefaultMediaSourceFactory(
                        context,
                        DefaultExtractorsFactory()
                            .setConstantBitrateSeekingEnabled(true)
                    )
                )
            }
            setLoadControl(
                DefaultLoadControl.Builder()
                    .apply {
                        // The arguments go in this order: minimum buffer, maximum buffer, buffer
                        // needed to start playback, and buffer needed to resume after a rebuffer.
                        // All four are in milliseconds.
                        setBufferDurationsMs(
                            GoPlayer.get().settings.loadBehavior.minBufferMs,
                            GoPlayer.get().settings.loadBehavior.maxBufferMs,
                            GoPlayer.get().settings.loadBehavior.bufferForPlaybackMs,
                            GoPlayer.get().settings.loadBehavior.bufferForPlaybackAfterRebufferMs
                        )
                        setPrioritizeTimeOverSizeThresholds(
                            GoPlayer.get().settings.loadBehavior.prioritizeTimeOverSizeThresholds
                        )
                    }
                    .build()
            )
            // build() is the result of the with block, so the apply below runs on the built
            // ExoPlayer and not on the builder.
            build()
        }
            .apply {
                val attributes = AudioAttributes.Builder()
                    .setContentType(C.CONTENT_TYPE_MUSIC)
                    .setUsage(C.USAGE_MEDIA)
                    .build()
                // Passing true lets the player handle audio focus itself, so it pauses or ducks
                // when another app takes focus.
                setAudioAttributes(attributes, true)
                // Playback pauses when audio becomes noisy, such as when headphones are unplugged.
                setHandleAudioBecomingNoisy(true)
            }

    /**
     * Regarding our disk cache strategy
     * @see [DiskCacheStrategy]: According to the bottom line:
     * def DATA = strategy to Cache the original content of remote resources before they are decoded.
     */
    fun provideGlideInstance(context: Context): RequestManager =
        Glide.with(context)
            .setDefaultRequestOptions(RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))

    /**
     * Delegates to the music source exposed by GoPlayer.get().
     */
    fun provideMusicSource(): GoMusicSource = GoPlayer.get().musicSource

}
