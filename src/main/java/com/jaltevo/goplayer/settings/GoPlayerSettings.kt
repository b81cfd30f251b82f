package com.jaltevo.goplayer.settings

import android.app.NotificationManager
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.jaltevo.goplayer.R
import com.google.android.exoplayer2.DefaultLoadControl
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Groups the notification, playback and loading settings. Fields are var so one shared instance
 * can be changed in place.
 */
data class GoPlayerSettings(
    var notificatonSetting: Notification = Notification(),
    var playbackBehavior: PlaybackBehavior = PlaybackBehavior(),
    var loadBehavior: LoadBehavior = LoadBehavior()
) {
    data class Notification(
        var notificationId: Int = DEFAULT_NOTIFICATION_ID,
        var notificationChannelId: String = DEFAULT_CHANNEL_ID,
        @StringRes var notificationChannelName: Int = R.string.notification_channel_name,
        @StringRes var notificationChannelDescription: Int = R.string.notification_channel_description,
        var notificationImportance: NotificationImportance = NotificationImportance.DEFAULT,
        @DrawableRes var smallIcon: Int = -1
    )

    data class PlaybackBehavior(
        var autoPlay: Boolean = true,
        /**
         * For live streams, the limit around the live edge, in milliseconds.
         */
        val liveEdgeConstraintLimit: Long = TimeUnit.MINUTES.toMillis(1),
        /**
         * The seek forward increment, in milliseconds.
         */
        val seekForwardIncrement: Long = TimeUnit.SECONDS.toMillis(15),
        val seekBackIncrement: Long = TimeUnit.SECONDS.toMillis(15),
        /**
         * Sets if, and when, you want to restart the current stream you're playing when you call previous.
         */
        val restartOnPreviousLimit: Long = -1
    ) {
        /**
         * The flow starts from the constructor's autoPlay. It is not a constructor property, so
         * equals() ignores it, and copy() builds a new flow seeded with the copied autoPlay value.
         */
        private val autoPlayFlow: MutableStateFlow<Boolean> = MutableStateFlow(autoPlay)
        val autoPlayChanged: StateFlow<Boolean> = autoPlayFlow.asStateFlow()

        /**
         * The field is set before the emit so collectors that read autoPlay see the new value. A
         * StateFlow skips values equal to the current one, so enabling twice reaches collectors
         * once.
         */
        suspend fun enableAutoPlay() {
            autoPlay = true
            autoPlayFlow.emit(autoPlay)
        }
        suspend fun disableAutoPlay() {
            autoPlay = false
            autoPlayFlow.emit(autoPlay)
        }
    }

    data class LoadBehavior(
        /**
         * @param minBufferMs The minimum duration of media to buffer, in milliseconds.
         * @param maxBufferMs The maximum duration of media to keep on buffer, in milliseconds.
         * @param bufferForPlaybackMs The duration, in milliseconds, for which to buffer the media before playback start.
         * @param bufferForPlaybackAfterRebufferMs The duration, in milliseconds, for which to buffer the media before
         * playback resumes after a rebuffer.
         */
        var minBufferMs: Int = DefaultLoadControl.DEFAULT_MIN_BUFFER_MS,
        var maxBufferMs: Int = DefaultLoadControl.DEFAULT_MAX_BUFFER_MS,
        var bufferForPlaybackMs: Int = DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
        var bufferForPlaybackAfterRebufferMs: Int = DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS,

        /**
         * Sets priority of time over size thresholds when buffering.
         */
        var prioritizeTimeOverSizeThresholds: Boolean = DefaultLoadControl.DEFAULT_PRIORITIZE_TIME_OVER_SIZE_THRESHOLDS,

        /**
         * Sets if constant bitrate seeking is enabled.
         */
        var constantBitrateSeekingEnabled: Boolean = false,
    ) {
        companion object {
            /**
             * The arguments are positional and follow constructor order. For example, 5000 makes
             * min and max buffer 5000 ms and makes both playback start and resume after rebuffer
             * wait for 5000 ms. Time is prioritised over size, and constant bitrate seeking is
             * off.
             */
            fun withSameDuration(duration: Int): LoadBehavior {
                return LoadBehavior(
                    duration,
                    duration,
                    duration,
                    duration,
                    true,
                    false
                )
            }
        }
    }

    companion object {
        const val DEFAULT_CHANNEL_ID = "GO_PLAYER_NOTIFICATION_CHANNEL"
        const val DEFAULT_NOTIFICATION_ID = 1
    }

    /**
     * code holds the matching NotificationManager importance constant, as a notification channel
     * expects.
     */
    enum class NotificationImportance(val code: Int) {
        NONE(NotificationManager.IMPORTANCE_NONE), MIN(NotificationManager.IMPORTANCE_MIN),
        LOW(NotificationManager.IMPORTANCE_LOW), DEFAULT(NotificationManager.IMPORTANCE_DEFAULT),
        HIGH(NotificationManager.IMPORTANCE_HIGH);
    }
}
