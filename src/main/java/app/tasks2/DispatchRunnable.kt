/*
 * Packs many unrelated deferred actions into one Runnable. An integer kind selects the action, and
 * each branch casts up to three untyped arguments before use. Most branches pass their arguments
 * on to a listener, callback or static helper. Several also settle a future or task, turning
 * thrown exceptions into failure results instead of letting them escape run. Instances share no
 * state, and the casts are checked only when run executes, so each kind must be paired with
 * arguments of the matching types.
 */
package app.tasks2

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.GnssStatus
import android.os.Bundle
import android.util.Pair
import androidx.core.location.GnssStatusCompat
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.room.QueryInterceptorDatabase
import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import androidx.work.impl.utils.futures.SettableFuture
import com.facebook.FacebookException
import com.facebook.FacebookServiceException
import com.facebook.bolts.CancellationToken
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.zalnenor.android.min.a2_2
import com.zalnenor.android.min.e9_2
import com.zalnenor.android.min.i6_2
import com.zalnenor.android.min.o2
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.s0_2
import com.google.android.exoplayer2.z0_2
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.common.util.BiConsumer
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.ogury.ed.internal.cp
import com.ogury.ed.internal.cw
import com.ogury.ed.internal.lk_2
import com.smaato.sdk.core.network.trackers.BeaconTracker
import com.smaato.sdk.core.util.fi.Consumer
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.Callable
import java.io.IOException
import transport.TransportHolder
import transport.TransportMessage
import transport.TransportSender

/**
 * The meaning of first, second and third depends on kind. Only kind 8 accepts a null first. Kinds
 * 23, 27 and 28 pass third through uncast, so a null there reaches the callee. In every other
 * position a null argument fails the cast.
 */
class DispatchRunnable(val kind: Int, val first: Any?, val second: Any?, val third: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val callback = first as androidx.core.location.d_2
                val executor = second as Executor
                val status = third as GnssStatusCompat

                // This is a reference comparison: the status is delivered only if the callback's c
                // field holds the very executor this task was created with. A callback whose c now
                // refers to a different executor or to none receives nothing.
                if (callback.c === executor) {
                    callback.b.onSatelliteStatusChanged(status)
                }
            }
            1 -> {
                val callbackWrapper = first as androidx.core.location.e_2
                val executor = second as Executor
                val status = third as GnssStatus

                // Uses the same identity check as kind 0, and wraps the raw platform status into
                // the compat type before delivery.
                if (callbackWrapper.b === executor) {
                    callbackWrapper.a.onSatelliteStatusChanged(GnssStatusCompat.wrap(status))
                }
            }
            2 -> {
                val be = first as androidx.emoji2.text.k_2
                val ml = second as EmojiCompat.MetadataRepoLoaderCallback
                val ee = third as ThreadPoolExecutor

                // Every failure, including the null-config case thrown just below, goes to
                // onFailed and the executor is shut down. On success the executor keeps running,
                // since the config and j_2 were both given it.
                try {
                    var config = DefaultEmojiCompatConfig.create(be.a)
                    if (config == null) {
                        // Throwing here instead of returning sends the missing-provider case down
                        // the same onFailed and shutdown path as any load error.
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    config.setLoadingExecutor(ee)
                    config.getMetadataRepoLoader().load(androidx.emoji2.text.j_2(ml, ee))
                } catch (t: Throwable) {
                    ml.onFailed(t)
                    ee.shutdown()
                }
            }
            3 -> {
                val qid = first as QueryInterceptorDatabase
                val sql = second as String
                val bindArgs = third as Array<kotlin.Any>

                // Kind 3 turns the argument array into a list first, while kind 4 below passes an
                // existing list unchanged to the same c.onQuery.
                qid.c.onQuery(sql, bindArgs.toList())

            }
            4 -> {
                val qid = first as QueryInterceptorDatabase
                val sql = second as String
                val bindArgs = third as List<*>

                qid.c.onQuery(sql, bindArgs)

            }
            5 -> {
                val future = first as SettableFuture<Any>
                val workManagerImpl = second as WorkManagerImpl
                val wr = third as WorkRequest
                // A future that is already cancelled is left alone and the update is not
                // attempted.
                if (future.isCancelled) {
                    return
                }
                try {
                    // The result of WorkerUpdater.a, or any throwable it raises, settles the
                    // future, so no exception escapes run.
                    future.set(WorkerUpdater.a(workManagerImpl.processor, workManagerImpl.workDatabase,
                            workManagerImpl.configuration, workManagerImpl.schedulers,
                            wr.workSpec, wr.tags))
                } catch (t: Throwable) {
                    future.setException(t)
                }
            }
            6 -> {
                val eventHandler = first as com.batch.android.q.f_2
                val landerPayload = second as com.batch.android.d1.d_2
                val event = third as String

                com.batch.android.q.f_2.b(eventHandler, landerPayload, event)
            }
            7 -> {
                val requestHandler = first as com.batch.android.r.a_2
                val context = second as Context
                val response = third as com.batch.android.w0.c_2

                com.batch.android.r.a_2.b(requestHandler, context, response)
            }
            8 -> {
                val ct = first as CancellationToken?
                val tcs = second as com.facebook.bolts.TaskCompletionSource<Any>
                val callable = third as Callable<Any>

                // A null token skips the cancellation check. A token with cancellation requested
                // marks the task cancelled without ever invoking the callable.
                if (ct != null && ct.isCancellationRequested) {
                    tcs.setCancelled()
                    return
                }

                try {
                    tcs.setResult(callable.call())
                } catch (e: CancellationException) {
                    tcs.setCancelled()
                } catch (ex: Exception) {
                    tcs.setError(ex)
                }
            }
            9 -> { //CustomTab
                val handler = first as CustomTabLoginMethodHandler
                val request = second as LoginClient.Request
                val extras = third as Bundle
                with(handler) {
                    try {
                        // On success the token is passed on with a null error. A FacebookException
                        // from the exchange instead completes the request with a null token and
                        // the exception.
                        val token = processCodeExchange(request, extras)
                        onComplete(request, token, null)
                    } catch (ex: FacebookException) {
                        onComplete(request, null, ex)
                    }
                }
            }
            10 -> { //NativeAppLogin
                val handler = first as NativeAppLoginMethodHandler
                val request = second as LoginClient.Request
                val extras = third as Bundle

                try {
                    with(handler) {
                        val token = processCodeExchange(request, extras)
                        handleResultOk(request, token)
                    }
                } catch (ex: FacebookServiceException) {

                    // FacebookServiceException is a FacebookException subtype, so it is caught
                    // first to pass on the request error's type, message and code, with the code
                    // turned into a string. Any other FacebookException reports only its message.
                    handler.handleResultError(request, ex.requestError.errorType,
                            ex.requestError.errorMessage, ex.requestError.errorCode.toString())
                } catch (ex: FacebookException) {
                    handler.handleResultError(request, null, ex.message, null)
                }
            }
            11 -> {
                val webAdView = first as a2_2
                val view = second as a2_2.b_2
                val trackers = third as Runnable

                a2_2.h(webAdView, view, trackers)
            }
            12 -> {
                val player = first as e9_2
                val cancellationToken = second as i6_2
                val tracking = third as Runnable

                e9_2.l(player, cancellationToken, tracking)
            }
            13 -> {
                val presenter = first as o2
                val thumbnail = second as Bitmap
                val onImpression = third as Runnable

                o2.l(presenter, thumbnail, onImpression)
            }
            14 -> {
                val mediaPeriodQueue = first as s0_2
                val builder = second as ImmutableList.Builder<MediaSource.MediaPeriodId>
                val oldFirstPeriodId = third as MediaSource.MediaPeriodId

                // The builder is built only now, when the runnable executes, and the list goes to
                // c together with the previous first period id.
                mediaPeriodQueue.c.updateMediaPeriodQueueInfo(builder.build(), oldFirstPeriodId)
            }
            15 -> {
                val drmEventDispatcher = first as z0_2
                val dataSet = second as Pair<Int, MediaSource.MediaPeriodId>
                val error = third as Exception

                // The pair's first element supplies the window index and its second the media
                // period id.
                drmEventDispatcher.b.h.onDrmSessionManagerError(dataSet.first,
                        dataSet.second, error)
            }
            16 -> {
                val eventDispatcher = first as AudioRendererEventListener.EventDispatcher
                val format = second as Format
                val decoderReuseEvaluation = third as DecoderReuseEvaluation

                // The listener is read once into a local so both overloads reach the same
                // instance. The format-only overload is called first, then the one taking the
                // reuse evaluation.
                val listener: AudioRendererEventListener? = eventDispatcher.b
                Util.castNonNull(listener).onAudioInputFormatChanged(format)
                Util.castNonNull(listener).onAudioInputFormatChanged(format, decoderReuseEvaluation)
            }
            17 -> {
                val eventDispatcher = first as DrmSessionEventListener.EventDispatcher
                val drmEventListener = second as DrmSessionEventListener
                val error = third as Exception

                // Window index and media period id come from the dispatcher, while the listener
                // arrives separately as second.
                drmEventListener.onDrmSessionManagerError(eventDispatcher.windowIndex,
                        eventDispatcher.mediaPeriodId, error)
            }
            18 -> {
                val dispatcher = first as MediaSourceEventListener.EventDispatcher
                val drmEventListener = second as MediaSourceEventListener
                val error = third as MediaLoadData
                // Follows the same pattern as kind 17, reporting the MediaLoadData as a downstream
                // format change.
                drmEventListener.onDownstreamFormatChanged(dispatcher.windowIndex, dispatcher.mediaPeriodId, error)
            }
            19 -> {
                val holder = first as com.google.android.exoplayer2.source.ads.a_2
                val id = second as MediaSource.MediaPeriodId
                val error = third as IOException

                val source: AdsMediaSource = holder.b
                // The ad group and ad position passed to handlePrepareError are taken from the
                // period id's adGroupIndex and adIndexInAdGroup.
                source.m.handlePrepareError(source, id.adGroupIndex, id.adIndexInAdGroup, error)
            }
            20 -> {
                val holder = first as TransportHolder
                val name = second as String
                val message = third as TransportMessage

                holder.callback.onTransportReady(name, message)
            }
            21 -> {
                val holder = first as TransportSender
                val bytes = second as ByteArray
                val messages = third as List<TransportMessage>
                try {
                    // A write failure is reported with the messages being sent only while the
                    // connection is not closed; after close it is dropped. Only Exception is
                    // caught, so Errors propagate.
                    holder.output.write(bytes)
                } catch (e2: Exception) {
                    if (!holder.connection.closed) {
                        holder.connection.listener.onSendingFailed(messages, e2)
                    }
                }
            }
            22 -> { //Futures
                val input = first as ListenableFuture<Any?>
                val output = second as com.google.common.util.concurrent.SettableFuture<Any?>
                val function = third as AsyncFunction<Any?, Any?>

                val sourceResult: Any?

                try {
                    // getDone reads the input without blocking. If the input is not complete yet,
                    // the IllegalStateException it throws is caught below and becomes the output's
                    // exception.
                    sourceResult = Futures.getDone(input)
                } catch (e: CancellationException) {
                    // Cancellation of the input is passed on as cancellation of the output, with
                    // false so no running thread is interrupted.
                    output.cancel(false)
                    return
                } catch (e: ExecutionException) {
                    // Set the cause of the exception as this future's exception
                    val t = e.cause
                    // The cause is unwrapped so the output fails with the input's own exception,
                    // and e itself is used only when it has no cause.
                    output.setException(t ?: e)
                    return
                } catch (e: RuntimeException) {
                    output.setException(e)
                    return
                } catch (e: Error) {
                    output.setException(e)
                    return
                }

                try {
                    // The future returned by apply becomes the output's source, so the output
                    // completes when that future does. A throw from apply fails the output
                    // directly.
                    output.setFuture(function.apply(sourceResult))
                } catch (e: Throwable) {
                    output.setException(e)
                }
            }
            23 -> {
                val outputFuture = first as com.google.common.util.concurrent.SettableFuture<Any?>
                val loadingExceptionRunnable = second as Runnable
                val value = third

                try {
                    // If the output is already cancelled, nothing runs. Otherwise value is set
                    // only after the runnable returns normally, and any throw from it becomes the
                    // output's exception.
                    if (!outputFuture.isCancelled) {
                        loadingExceptionRunnable.run()
                        outputFuture.set(value)
                    }
                } catch (t: Throwable) {
                    outputFuture.setException(t)
                }
            }
            24 -> { //VideoRendererEventListener
                val eventDispatcher = first as VideoRendererEventListener.EventDispatcher
                val format = second as Format
                val decoderReuseEvaluation = third as DecoderReuseEvaluation

                val listener: VideoRendererEventListener? = eventDispatcher.b
                // Calls the two video overloads in the same order as kind 16, with the listener
                // read once for both calls.
                Util.castNonNull(listener).onVideoInputFormatChanged(format)
                Util.castNonNull(listener).onVideoInputFormatChanged(format, decoderReuseEvaluation)
            }
            25 -> { //EnhancedIntentService
                val enhancedIntentService = first as EnhancedIntentService
                val intent = second as Intent
                val taskCompletionSource = third as com.google.android.gms.tasks.TaskCompletionSource<Void?>

                try {
                    enhancedIntentService.handleIntent(intent)
                } finally {
                    // Being in finally, this completes the task with null even when handleIntent
                    // throws, so whatever awaits it is released while the exception still leaves
                    // run.
                    taskCompletionSource.setResult(null)
                }
            }
            26 -> { //ConfigGetParameterHandler
                val callback = first as BiConsumer<String, ConfigContainer>
                val key = second as String
                val value = third as ConfigContainer

                callback.accept(key, value)
            }
            27 -> {
                val eventHandler = first as cp
                val event = second as lk_2
                val obj = third

                cp.e(eventHandler, event, obj)
            }
            28 -> {
                val eventDispatcher = first as cw
                val event = second as lk_2
                val obj = third

                cw.c(eventDispatcher, event, obj)
            }
            else -> { //BeaconTracker
                // Reached for any kind outside 0 through 28, including negatives, and the
                // arguments go unchanged to BeaconTracker.a.
                val beaconTracker = first as BeaconTracker
                val urlString = second as String
                val callback = third as Consumer<Void>
                BeaconTracker.a(beaconTracker, urlString, callback)
            }
        }
    }
}
