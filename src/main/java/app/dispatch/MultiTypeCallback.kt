/*
 * Routes callbacks from many unrelated listener interfaces to captured objects, each stored as a
 * kind code plus two values, target and argument. Every override casts target and argument to the
 * types that its callback needs and forwards them along with the callback's own parameters. Only
 * create, execute, then and the single-argument invoke read kind to choose a branch; the other
 * overrides ignore it. An instance must therefore be built with a kind, target and argument that
 * match the interface method that will actually be called, or the casts throw ClassCastException.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.util.Pair
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.mediarouter.media.i0_2
import com.criteo.publisher.Bid
import com.criteo.publisher.BidResponseListener
import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.facebook.appevents.codeless.CodelessManager
import com.facebook.appevents.codeless.ViewIndexingTrigger
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.CallbackManagerImpl
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.PlatformServiceClient
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.`LoginManager$AndroidxActivityResultRegistryOwnerStartActivityDelegate$startActivityForResult$LauncherHolder` as LauncherHolder
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.`DefaultTrackSelector$TrackInfo$Factory` as Factory
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.collect.ImmutableList
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient
import com.taltator.addapptr.internal.ad.fullscreens.CriteoSdkFullscreen
import com.taltator.addapptr.internal.ad.networkhelpers.CriteoSdkHelper
import com.smaato.sdk.banner.widget.BannerViewLoader
import com.smaato.sdk.banner.widget.s_2
import com.smaato.sdk.core.ad.AdSettings
import com.smaato.sdk.core.flow.Action1
import java.io.File
import java.util.Date
import tasks.PendingTaskRegistry

/**
 * Shared callback for many listener interfaces. [kind] selects the behaviour where one method
 * serves several uses; [target] and [argument] hold the captured values.
 */
class MultiTypeCallback(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : i0_2, com.batch.android.r.a_2.b_2, com.batch.android.z0.f_2, ViewIndexingTrigger.OnShakeListener,
    FileDownloadTask.Callback, PlatformServiceClient.CompletedListener, ActivityResultCallback<Any?>,
    SynchronizationGuard.CriticalSection<Any?>, ListenerSet.Event<Any?>, ListenerSet.IterationFinishedEvent<Any?>,
    Factory, Deferred.DeferredHandler<Any?>, TransportScheduleCallback, OnCompleteListener<Any?>,
    Continuation<Any?, Any?>, BidResponseListener, Action1 {

    /**
     * On success, stores a fetch status of -1 and the captured fetch time under the metadata
     * client's lock. On failure, calls d() on that client for a throttling exception and c() for
     * any other exception.
     */
    private fun onConfigFetchComplete(task: Task<Any?>) {
        val fetchHandler = target as ConfigFetchHandler
        val fetchTime = argument as Date
        if (task.isSuccessful) {
            val metadataClient: ConfigMetadataClient = fetchHandler.h
            // Holding the lock on b keeps this two-value write from interleaving with other code
            // that synchronizes on the same object.
            synchronized(metadataClient.b) {
                metadataClient.a.edit()
                    .putInt("last_fetch_status", -1)
                    .putLong("last_fetch_time_in_millis", fetchTime.time)
                    .apply()
            }
        } else {
            val exception = task.exception
            // A failed task that carries no exception leaves the metadata untouched.
            if (exception != null) {
                if (exception is FirebaseRemoteConfigFetchThrottledException) {
                    fetchHandler.h.d()
                } else {
                    fetchHandler.h.c()
                }
            }
        }
    }

    /**
     * Passes the captured f_2 instance, the captured a_2 event and the incoming event to the
     * static f_2.j, in that order.
     */
    override fun a(event: com.batch.android.s.a_2) {
        com.batch.android.m0.f_2.j(
            target as com.batch.android.m0.f_2,
            argument as com.batch.android.s.a_2?,
            event
        )
    }

    /**
     * Completes the captured login request with the received bundle, which may be null.
     */
    override fun completed(bundle: Bundle?) {
        (target as GetTokenLoginMethodHandler).getTokenCompleted(
            argument as LoginClient.Request,
            bundle
        )
    }

    /**
     * Kind 20 builds one g_2 per track using the captured language. Every other kind first works
     * out a pixel limit from the viewport and then builds one j_2 per track, flagged by whether it
     * fits. trackIndices is read at each track index, so it needs at least group.length entries.
     */
    override fun create(i: Int, group: TrackGroup, trackIndices: IntArray): List<Any?>? {
        when (kind) {
            20 -> {
                val parameters = target as DefaultTrackSelector.Parameters
                val language = argument as String?
                val builder = ImmutableList.builder<Any>()
                // Tracks are added in group order, so list position equals track index.
                for (trackIndex in 0 until group.length) {
                    builder.add(
                        com.google.android.exoplayer2.trackselection.g_2(
                            i, group, trackIndex, parameters, trackIndices[trackIndex], language
                        )
                    )
                }
                return builder.build()
            }
            else -> {
                val parameters = target as DefaultTrackSelector.Parameters
                val rendererSupports = argument as IntArray
                // rendererSupports is indexed by the renderer index i, not by track.
                val rendererSupport = rendererSupports[i]
                val viewportWidth = parameters.viewportWidth
                val viewportHeight = parameters.viewportHeight
                val viewportOrientationMayChange = parameters.viewportOrientationMayChange
                // Smallest pixel count among tracks that still cover 98% of the viewport;
                // Int.MAX_VALUE when no viewport is set.
                var maxPixels: Int
                // Int.MAX_VALUE in either viewport dimension means no viewport is set, so no limit
                // is computed.
                if (viewportWidth != Int.MAX_VALUE && viewportHeight != Int.MAX_VALUE) {
                    maxPixels = Int.MAX_VALUE
                    for (trackIndex in 0 until group.length) {
                        val format: Format = group.getFormat(trackIndex)
                        val width = format.width
                        // Tracks with a non-positive width or height cannot set the limit.
                        if (width > 0) {
                            val height = format.height
                            if (height > 0) {
                                val targetHeight: Int
                                val targetWidth: Int
                                // Swaps the viewport sides when the track and the viewport face
                                // different ways. For example, a 1920x1080 track with a 1080x1920
                                // viewport gets a 1920x1080 target.
                                if (viewportOrientationMayChange
                                    && (width > height) != (viewportWidth > viewportHeight)
                                ) {
                                    targetHeight = viewportWidth
                                    targetWidth = viewportHeight
                                } else {
                                    targetWidth = viewportWidth
                                    targetHeight = viewportHeight
                                }
                                // Cross-multiplying compares aspect ratios without division; the
                                // point is the largest size with the track's aspect ratio that
                                // fits the target. For a 1280x720 track and a 1920x1080 target,
                                // both products are 1382400, giving Point(1920, ceil(1382400/1280)
                                // = 1080).
                                val scaledWidth = width * targetHeight
                                val scaledHeight = height * targetWidth
                                val point = if (scaledWidth >= scaledHeight) {
                                    Point(targetWidth, Util.ceilDivide(scaledHeight, width))
                                } else {
                                    Point(Util.ceilDivide(scaledWidth, height), targetHeight)
                                }
                                val formatWidth = format.width
                                val formatHeight = format.height
                                val pixelCount = formatWidth * formatHeight
                                // A track counts only if it reaches 98% of that fitted size on
                                // both sides. With the 1920x1080 point the thresholds are 1881 and
                                // 1058, so 1280x720 fails while 1920x1080 passes, and its 2073600
                                // pixels become the limit if they are smaller than the current
                                // one.
                                if (formatWidth >= (point.x * 0.98f).toInt()
                                    && formatHeight >= (point.y * 0.98f).toInt()
                                    && pixelCount < maxPixels
                                ) {
                                    maxPixels = pixelCount
                                }
                            }
                        }
                    }
                } else {
                    // Without a viewport the limit stays unbounded, which marks every track
                    // suitable below.
                    maxPixels = Int.MAX_VALUE
                }
                val builder = ImmutableList.builder<Any>()
                for (trackIndex in 0 until group.length) {
                    val pixelCount = group.getFormat(trackIndex).pixelCount
                    // If no track covers the viewport, maxPixels remains Int.MAX_VALUE and all
                    // tracks pass. Otherwise, a track with an unknown pixel count (-1) fails. For
                    // example, with a limit of 2073600, a 1280x720 track (921600) passes and a
                    // 2560x1440 track fails.
                    val isSuitable = maxPixels == Int.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels
                    builder.add(
                        com.google.android.exoplayer2.trackselection.j_2(
                            i, group, trackIndex, parameters, trackIndices[trackIndex], rendererSupport, isSuitable
                        )
                    )
                }
                return builder.build()
            }
        }
    }

    /**
     * Kind 7 records a success for the captured iterable through uploader.c. Any other kind
     * reports each entry of the captured map as a dropped log event. Both branches return null.
     */
    override fun execute(): Any? {
        when (kind) {
            7 -> {
                val uploader = target as Uploader
                uploader.c.recordSuccess(argument as Iterable<*>?)
                return null
            }
            else -> {
                val uploader = target as Uploader
                val map = argument as Map<*, *>
                // Each value must be an Int count, which is widened to Long, and each key must be
                // a String or null; any other value type throws ClassCastException.
                for (entry in map.entries) {
                    uploader.i.recordLogEventDropped(
                        (entry.value as Int).toLong(),
                        LogEventDropped.Reason.INVALID_PAYLOD,
                        entry.key as String?
                    )
                }
                return null
            }
        }
    }

    /**
     * Hands the same provider to the target handler first and then to the argument handler.
     */
    override fun handle(provider: Provider<Any?>?) {
        (target as Deferred.DeferredHandler<Any?>).handle(provider)
        (argument as Deferred.DeferredHandler<Any?>).handle(provider)
    }

    /**
     * Combines the flag set with the collector's e into an Events object and delivers it together
     * with the captured player.
     */
    override fun invoke(o: Any, set: FlagSet) {
        val collector = target as DefaultAnalyticsCollector
        val player = argument as Player
        (o as AnalyticsListener).onEvents(player, AnalyticsListener.Events(set, collector.e))
    }

    /**
     * The result arrives as a pair whose first element is a numeric result code and whose second
     * is an Intent or null.
     */
    override fun onActivityResult(result: Any?) {
        val delegate = target as com.facebook.login.h_2
        val launcherHolder = argument as LauncherHolder
        val pair = result as Pair<*, *>
        val callbackManager: CallbackManager = delegate.b
        // Uses the Login request-code offset, so the callback manager treats this result as a
        // login result.
        callbackManager.onActivityResult(
            CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
            (pair.first as Number).toInt(),
            pair.second as Intent?
        )
        val launcher: ActivityResultLauncher<Intent>? = launcherHolder.launcher
        // The launcher is unregistered and cleared after one result, so it serves a single launch;
        // a holder whose launcher is already null is skipped.
        launcher?.unregister()
        launcherHolder.launcher = null
    }

    /**
     * Sets model and ruleFile before running h, so the runnable sees both values. If h is null,
     * the values are stored and nothing runs.
     */
    override fun onComplete(file: File) {
        val taskHandler = target as ModelManager.TaskHandler
        val model = argument as Model?
        taskHandler.model = model
        taskHandler.ruleFile = file
        val runnable = taskHandler.h
        runnable?.run()
    }

    /**
     * Completes the captured source with the scheduling exception if there is one, otherwise with
     * the captured report. trySet* returns false instead of throwing if the source has already
     * completed.
     */
    override fun onSchedule(e: Exception?) {
        val completionSource = target as TaskCompletionSource<Any?>
        val report = argument as CrashlyticsReportWithSessionId?
        if (e != null) {
            completionSource.trySetException(e)
        } else {
            completionSource.trySetResult(report)
        }
    }

    /**
     * Submits a task only if CrashShieldHandler flags neither the CodelessManager class nor its
     * instance, the fetched settings enable codeless events and the SDK enables codeless setup.
     * Null settings count as disabled.
     */
    override fun onShake() {
        val appSettings = target as FetchedAppSettings?
        val appId = argument as String?
        if (!CrashShieldHandler.isObjectCrashing(CodelessManager::class.java)) {
            try {
                val codelessEventsEnabled = appSettings != null && appSettings.codelessEventsEnabled
                val codelessSetupEnabled = FacebookSdk.getCodelessSetupEnabled()
                if (codelessEventsEnabled && codelessSetupEnabled) {
                    val manager = CodelessManager.INSTANCE
                    if (!CrashShieldHandler.isObjectCrashing(manager)) {
                        try {
                            // CodelessManager.g is set before the task is submitted, so later
                            // shakes skip it; nothing in this method clears it again.
                            if (!CodelessManager.g) {
                                CodelessManager.g = true
                                FacebookSdk.getExecutor().execute(com.facebook.appevents.a_2(appId, 1))
                            }
                        } catch (e: Throwable) {
                            // A throwable is handed to CrashShieldHandler together with the
                            // instance it concerns.
                            CrashShieldHandler.handleThrowable(e, manager)
                        }
                    }
                }
            } catch (e: Throwable) {
                // Throwables from the outer block are reported against the CodelessManager class
                // instead.
                CrashShieldHandler.handleThrowable(e, CodelessManager::class.java)
            }
        }
    }

    /**
     * Kind 25 may chain work for FCM, kind 26 clears a pending entry and any other kind records
     * the config fetch outcome. Every branch returns a task for the chain to continue with.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            25 -> {
                val context = target as Context
                val intent = argument as Intent
                // On Android O and later a result of 402 passes the intent on to FcmBroadcastProcessor.
                return if (PlatformVersion.isAtLeastO() && (task.result as Int) == 402) {
                    // When this branch applies, the continued task replaces the original one as
                    // the result.
                    FcmBroadcastProcessor.a(context, intent).continueWith(
                        androidx.window.layout.k_2(9),
                        com.google.android.exoplayer2.extractor.b_2(11)
                    )
                } else {
                    task
                }
            }
            26 -> {
                val registry = target as PendingTaskRegistry
                val key = argument as String?
                synchronized(registry) {
                    // The removal happens under the registry's lock, and the return inside
                    // synchronized releases that lock as it leaves.
                    registry.pendingTasks.remove(key)
                    return task
                }
            }
            else -> {
                // Records the outcome as a side effect and passes the original task through
                // unchanged.
                onConfigFetchComplete(task)
                return task
            }
        }
    }

    /**
     * Passes the captured i_2 instance, the captured StringBuilder and the event to the static
     * i_2.k.
     */
    override fun a(event: com.batch.android.z0.e_2) {
        com.batch.android.m0.i_2.k(target as com.batch.android.m0.i_2, argument as StringBuilder?, event)
    }

    /**
     * Kinds 9 to 19, except 12, each deliver one AnalyticsListener event, with target as the event
     * time and argument as the payload. Every other kind, 12 included, calls BannerViewLoader.m
     * with o cast to AdSettings.
     */
    override fun invoke(o: Any) {
        when (kind) {
            9 -> (o as AnalyticsListener).onMetadata(target as AnalyticsListener.EventTime, argument as Metadata)
            10 -> (o as AnalyticsListener).onDeviceInfoChanged(target as AnalyticsListener.EventTime, argument as DeviceInfo)
            11 -> (o as AnalyticsListener).onTrackSelectionParametersChanged(target as AnalyticsListener.EventTime, argument as TrackSelectionParameters)
            13 -> {
                val time = target as AnalyticsListener.EventTime
                val videoSize = argument as VideoSize
                val listener = o as AnalyticsListener
                // Both overloads are called, so a listener that overrides either the VideoSize
                // form or the four-field form still receives the change.
                listener.onVideoSizeChanged(time, videoSize)
                listener.onVideoSizeChanged(
                    time,
                    videoSize.width,
                    videoSize.height,
                    videoSize.unappliedRotationDegrees,
                    videoSize.pixelWidthHeightRatio
                )
            }
            14 -> (o as AnalyticsListener).onTracksChanged(target as AnalyticsListener.EventTime, argument as Tracks)
            15 -> (o as AnalyticsListener).onAudioAttributesChanged(target as AnalyticsListener.EventTime, argument as AudioAttributes)
            16 -> (o as AnalyticsListener).onAvailableCommandsChanged(target as AnalyticsListener.EventTime, argument as Player.Commands)
            17 -> (o as AnalyticsListener).onCues(target as AnalyticsListener.EventTime, argument as CueGroup)
            18 -> (o as AnalyticsListener).onPlaybackParametersChanged(
                target as AnalyticsListener.EventTime,
                argument as PlaybackParameters
            )
            // Kind 19 sends a raw cue list to the list overload, whereas kind 17 sends a CueGroup.
            19 -> @Suppress("UNCHECKED_CAST") (o as AnalyticsListener).onCues(target as AnalyticsListener.EventTime, argument as List<Cue>)
            else -> BannerViewLoader.m(target as BannerViewLoader, argument as s_2?, o as AdSettings?)
        }
    }

    /**
     * The task's outcome is ignored; completion alone passes the captured intent to the service's
     * a.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as EnhancedIntentService).a(argument as Intent?)
    }

    override fun onResponse(bid: Bid?) {
        // The bid may be null and is passed on as is, together with the captured fullscreen
        // instance and arguments.
        CriteoSdkFullscreen.m(target as CriteoSdkFullscreen, argument as CriteoSdkHelper.CriteoSdkArguments?, bid)
    }
}
