/*
 * Runs one of many unrelated small tasks, picked by the integer kind, using the three stored Any?
 * slots as that task's arguments. Each branch of run() casts first, second and third to the types
 * it needs, so the meaning of the slots depends on the kind chosen at construction. Some branches
 * create or repost s_2 objects: kind 3 posts a new kind-2 task through a Handler, and kind 24
 * reposts itself on each animation frame while a scroll runs. The fields are read only inside
 * run() and insertValues(), so one instance can run again with the same arguments.
 */
package android.support.v4.media

import adstate.AdState
import android.content.ComponentName
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView

import androidx.appcompat.widget.h_2
import androidx.arch.core.util.Function
import androidx.concurrent.futures.ResolvableFuture
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.util.Consumer
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.b2_2
import androidx.fragment.app.o_2
import androidx.media.m_2
import androidx.room.y0_2
import androidx.work.impl.ExecutionListener
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.utils.PreferenceUtils
import androidx.work.impl.utils.futures.SettableFuture

import behavior.ScrollBehavior
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.b3_2
import com.adcolony.sdk.e1_2
import com.adcolony.sdk.j0_2
import com.adcolony.sdk.j_2
import com.adcolony.sdk.n0_2
import com.adcolony.sdk.p0_2
import com.adcolony.sdk.p2
import com.adcolony.sdk.s0_2
import com.adcolony.sdk.u2
import com.adcolony.sdk.u_2
import com.adcolony.sdk.v0_2
import com.android.volley.Request
import com.android.volley.Response
import com.appnexus.opensdk.BrowserAdActivity
import com.appnexus.opensdk.b0_2
import com.appnexus.opensdk.n1_2
import com.appnexus.opensdk.r0_2
import com.appnexus.opensdk.transitionanimation.Animator
import com.appnexus.opensdk.utils.Clog
import com.criteo.publisher.f0.f_2
import com.criteo.publisher.k0.b_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.badge.BadgeDrawable
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.e_2
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import common.CommonUtils
import database.DatabaseWriter
import reports.ReportSender
import tasks.RunnableTask

import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException

import kotlin.math.min
import kotlin.math.pow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

// Runs one of several small tasks, chosen by kind, on the three stored arguments.
class s_2 :Runnable{
    /**
     * Selects the branch in run(); any value outside 0 to 28 falls to the final else branch, which
     * reads second as a DownloadTask and third as a header map.
     */
    var kind:Int
    /**
     * The three argument slots. Every branch casts them to fixed types, so building an instance
     * with a kind whose expected types do not match makes run() throw ClassCastException.
     */
    val first:Any?
    val second:Any?
    val third:Any?

    constructor(kind:Int, first:Any?, second:Any?, third:Any?){
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Stores the same fields as the first constructor but takes kind last. The two signatures
     * differ only in where the Int sits, which is what lets the overloads be told apart.
     */
    constructor(second:Any?, third:Any?, first:Any?, kind:Int){
        this.kind = kind
        this.second = second
        this.third = third
        this.first = first
    }

    /**
     * Fixes kind 14 and places callback, message and ad in the slots that branch 14 casts them
     * from.
     */
    constructor(ad_message: s0_2, ad: AdColonyInterstitial, callback: AdColonyInterstitialListener){
        this.kind = 14
        this.first = callback
        this.second = ad_message
        this.third = ad
    }

    /**
     * Delegates with kind 26, so branch 26 finds the sender in first, the report in second and the
     * completion source in third.
     */
    constructor(task: ReportSender, report: CrashlyticsReportWithSessionId, completionSource:TaskCompletionSource<*>): this(
        26,
        task,
        report,
        completionSource)

    override fun run(){
        when(kind){
            0 -> {
                if(MediaBrowserCompat.b){
                    // The log line is written only when MediaBrowserCompat.b is true; second is
                    // read as the component name and third as the binder.
                    val service = this.third as IBinder?
                    Log.d("MediaBrowserCompat",
                        "MediaServiceConnection.onServiceConnected name=${this.second as ComponentName?} binder=$service")
                    CommonUtils.consume(this.first)
                    throw NullPointerException()
                }
                CommonUtils.consume(this.first)
                throw NullPointerException()
            }
            1 -> {
                // first is the future that receives the result, second is the resolver and third
                // is the Uri to open. Each path ends in exactly one set or setException: a null
                // descriptor gives FileNotFoundException, an undecodable file gives IOException,
                // and an IOException from opening is passed on unchanged.
                val future = this.first as ResolvableFuture<Bitmap>
                try{
                    val descriptor = (this.second as ContentResolver).openFileDescriptor(this.third as Uri, "r")
                    if(descriptor == null){
                        future.setException(FileNotFoundException())
                    } else {
                        val bitmap = BitmapFactory.decodeFileDescriptor(descriptor.fileDescriptor)
                        // The descriptor is closed right after decoding and before the null check,
                        // so it is closed whether or not a bitmap came back.
                        descriptor.close()
                        if(bitmap == null){
                            future.setException(IOException("File could not be decoded."))
                        } else {
                            future.set(bitmap)
                        }
                    }
                } catch(e: IOException){
                    future.setException(e)
                }
            }
            2 -> {
                // Hands third to the consumer in second; first is not read here, though kind 3
                // stores its own posting task there.
                val consumer = this.second as Consumer<Any?>
                val obj = this.third
                consumer.accept(obj)
            }
            3 -> {
                // Runs the callable on the current thread, then posts the result to the handler so
                // the consumer is called on the handler's thread.
                val handler = this.first as Handler?
                val callable = this.second as Callable<Any?>?
                val consumer = this.third as Consumer<Any?>?
                var obj:Any? = null
                // If call() throws, obj keeps its null start value and the consumer still receives
                // null.
                try{
                    obj = callable!!.call()
                } catch (e: Exception){
                }
                // Builds a kind-2 task with this in first, the consumer in second and the result
                // in third.
                handler!!.post(s_2(2, this, consumer, obj))
            }
            4 -> {
                // The fragment is removed and passed to o_2.j only when the list holds it, so a
                // fragment that is missing or already removed causes nothing.
                val mActive = this.second as MutableList<b2_2?>
                val fragment = this.third as b2_2?
                if(mActive.contains(fragment)) {
                    mActive.remove(fragment)
                    o_2.j(fragment)
                }
            }
            5 -> {
                (second as androidx.fragment.app.n_2).a()
                // Level 2 is Log.VERBOSE, so the message is built only when verbose
                // FragmentManager logging is on.
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "Transition for operation " + third as b2_2? +
                            "has completed")
                }
            }
            6 -> {
                val connection = this.first as m_2
                // For each key of connection.d.d, calls connection.c with the value stored for
                // that key, the String in second and the Bundle in third.
                val browserBinders = connection.d.d.keys
                for(binder in browserBinders){
                    connection.c(connection.d.d[binder], this.second as String?,
                        this.third as Bundle?)
                }
            }
            7 -> {
                CommonUtils.consume(this.first)
                throw NullPointerException()
            }
            8 -> {
                // runBlocking holds the running thread until the coroutine built by y0_2 finishes.
                runBlocking(block = y0_2(this, null) as (suspend CoroutineScope.() -> Any?))
            }
            9 -> {
                var success :Boolean
                try {
                    // get() blocks until the future in first completes; its Boolean goes to the
                    // ExecutionListener together with the id from third.
                    success = (this.first as ListenableFuture<*>).get() as Boolean
                } catch (e: InterruptedException){
                    success = true
                } catch (e: ExecutionException){
                    success = true
                }
                (this.second as ExecutionListener).onExecuted(this.third as WorkGenerationalId,
                    success)
            }
            10 -> {
                // Any Throwable from reading the time is passed to the future, so the future
                // completes on every path.
                val future = this.second as SettableFuture<Long>
                try {
                    future.set((this.third as PreferenceUtils).getLastCancelAllTimeMillis())
                } catch (t: Throwable){
                    future.setException(t)
                }
            }
            11 -> {
                // Waits for the future in second, maps its value with the Function in third, and
                // completes the future in first with the mapped value.
                val future = this.first as SettableFuture<Any?>
                try {
                    val input = (this.second as ListenableFuture<*>).get()
                    future.set((this.third as Function<Any?, Any?>).apply(input))
                } catch (error: Throwable){
                    // get() wraps failures in ExecutionException, so the cause is reported when
                    // present; a Throwable with no cause is reported as is.
                    future.setException(error.cause ?: error)
                }
            }
            12 -> {
                val controller = this.second as e1_2
                // The status from AdColony.h is wrapped in an h_2 of kind 16 and passed to b3_2.o.
                val status = AdColony.h(controller, this.third as p2?, controller.Q)
                b3_2.o(h_2(16, this, status))
            }
            13 -> {
                val context = AdState.context
                // With a u_2 context, only f_2.c is called with a new n0_2 and the String in
                // third. Otherwise the ad is closed here: the listener gets onClosed, is then
                // cleared so it is not called twice, and the ad is finished and destroyed before
                // controller().A is set to false.
                if(context is u_2){
                    f_2.c(context, n0_2(), third as String?)
                } else {
                    val ad = first as AdColonyInterstitial
                    val listener = ad.a
                    if(listener != null){
                        listener.onClosed(ad)
                        ad.setListener(null)
                    }
                    ad.a()
                    ad.destroy()
                    AdState.controller().A = false
                }
                // On both paths, a non-null ad.c is handed to the f_2 in second and then cleared,
                // so a repeat run does not hand it over again.
                val ad = first as AdColonyInterstitial
                if(ad.c != null){
                    (second as f_2).e(ad.c)
                    ad.c = null
                }
            }
            14 -> {
                val ad_data = (second as s0_2).b
                val ad = third as AdColonyInterstitial
                // The tracking session is built only once per ad, and only when the "iab" node of
                // the message is not j().
                if(ad.e == null){
                    val omid_node = ad_data.u("iab")
                    if(!omid_node.j()){
                        ad.e = p0_2(omid_node, ad.g)
                    }
                }
                // The ad id from the message data is stored before the listener is notified.
                ad.h = ad_data.x("ad_id")
                ad_data.x("creative_id")
                val filter = ad_data.x("view_network_pass_filter")
                ad.setViewNetworkPassFilter(filter)
                val omid = ad.e
                // omid.a is skipped when omid.e equals 2. An IllegalArgumentException from it is
                // logged, and onRequestFilled still runs afterwards.
                if(omid != null && omid.e != 2){
                    try {
                        omid.a(null)
                    } catch (e: IllegalArgumentException){
                        CommonUtils.log((CommonUtils.newMessage(27,
                            "IllegalArgumentException when creating omid session").b as StringBuilder).toString()
                            ,0 ,0 ,true)
                    }
                }
                (first as AdColonyInterstitialListener).onRequestFilled(ad)
            }
            15 -> {
                val adcolonyEventDispatcher = first as v0_2
                val event = second as String?
                val eventData = third as n0_2?
                val classProxies = synchronized(adcolonyEventDispatcher.c) {
                    val proxies = adcolonyEventDispatcher.c[event] as ArrayList<j0_2>? ?: return
                    ArrayList(proxies)
                }
                // One message wraps the event data and is shared by every proxy.
                val message = s0_2(eventData)
                for (proxy in classProxies) {
                    try {
                        proxy.a(message)
                    } catch (e: RuntimeException) {
                        val errorMsg = (androidx.appcompat.app.n_2(27).b as StringBuilder).append(e.toString()).toString()
                        AdState.controller().n().d(errorMsg, 0, 0, true)
                        e.printStackTrace()
                        // The first RuntimeException is logged and printed, and the remaining
                        // proxies are not called.
                        break
                    }
                }
            }
            16 -> {
                val context = this.second as Context
                val message = this.third as s0_2?
                val module = j_2.a(context.applicationContext, message)
                // The module built from the application context and the message is stored in
                // manager.v under its moduleId.
                val manager = this.first as e1_2
                manager.v[module.moduleId] = module
            }
            17 -> {
                insertValues()
            }
            18 -> {
                val mRequest = this.second as Request<Any?>

                // A canceled request gets neither a response nor an error, and the runnable in
                // first is not run.
                if(mRequest.isCanceled){
                    mRequest.b("canceled-at-delivery")
                } else {
                    val mResponse = this.third as Response<Any?>

                    // The stored response decides whether the result or the error is delivered.
                    if(mResponse.isSuccess){
                        mRequest.deliverResponse(mResponse.result)
                    } else {
                        mRequest.deliverError(mResponse.error)
                    }

                    // An intermediate response only adds a marker, leaving the request open for a
                    // later response; any other response goes through b("done").
                    if(mResponse.intermediate){
                        mRequest.addMarker("intermediate-response")
                    } else {
                        mRequest.b("done")
                    }

                    // The optional runnable in first runs last, after delivery and marking.
                    val mRunnable = this.first as Runnable?
                    mRunnable?.run()
                }
            }
            19 -> {
                val adView = (this.first as b0_2).b
                val listener = adView.h

                // The app event is forwarded only when adView.h is set; second and third are
                // passed as the event's two strings.
                if(listener != null){
                    listener.onAppEvent(adView, this.second as String?, this.third as String?)
                }
            }
            20 -> {
                // The animation is cleared before the r0_2 in third is destroyed, and setAnimation
                // runs only after that.
                val animator = this.second as Animator
                animator.clearAnimation()
                (this.third as r0_2).destroy()
                animator.setAnimation()
            }
            21 -> {
                // Decodes the platform play icon from the activity's resources. The forward button
                // shows it as it is, and the backward button gets a copy rotated 180 degrees so
                // that it points the other way.
                val bitmap = BitmapFactory.decodeResource(
                    (this.first as BrowserAdActivity).a.resources,
                    android.R.drawable.ic_media_play)

                val seekButton = this.second as ImageButton
                seekButton.setImageBitmap(bitmap)

                val seekBackwardsButton = this.third as ImageButton
                // The matrix is used only to rotate the copy in createBitmap; both buttons end up
                // with CENTER_INSIDE.
                val handlerMatrix = Matrix()
                seekBackwardsButton.scaleType = ImageView.ScaleType.MATRIX
                handlerMatrix.postRotate(180f)

                val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width,
                    bitmap.height, handlerMatrix, true)
                seekBackwardsButton.scaleType = ImageView.ScaleType.CENTER_INSIDE
                seekButton.scaleType = ImageView.ScaleType.CENTER_INSIDE

                seekBackwardsButton.setImageBitmap(rotatedBitmap)
            }
            22 -> {
                val viewToCapture = this.second as View
                val activtyRef = n1_2.a
                // The bitmap takes its size from the view's measured size, so the view must
                // already be measured; a zero width or height makes createBitmap throw
                // IllegalArgumentException.
                val bitmap = Bitmap.createBitmap(viewToCapture.measuredWidth,
                    viewToCapture.measuredHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                viewToCapture.draw(canvas)

                val baos = ByteArrayOutputStream()

                var imageBytes : ByteArray? = null
                if(bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, baos)){
                    imageBytes = baos.toByteArray()
                }
                if(imageBytes == null){
                    Clog.e(Clog.baseLogTag,
                        "PBImplementation.captureImage(:::) -- imageBytes is NULL.")
                } else {
                    Clog.d(Clog.baseLogTag, "PITBULL image size: ${imageBytes.size} bytes")
                    val context = this.third as Context
                    // The String in first is URI-encoded into the auction_info query parameter,
                    // and the PNG bytes travel as the "image" extra of the broadcast.
                    val uri = Uri.parse("appnexuspb://app?auction_info="
                            + Uri.encode(this.first as String?))
                    val intent = Intent("com.appnexus.opensdk.BROADCAST", uri)
                    intent.putExtra("image", imageBytes)
                    context.sendBroadcast(intent)
                }
            }
            23 -> {
                // The finally block makes sure b_2.b receives the list from third even when the
                // RunnableTask throws.
                val bidResponses = this.third as List<Nothing>?
                try {
                    (this.second as RunnableTask).run()
                } finally {
                    (this.first as b_2).b(bidResponses)
                }
            }
            24 -> {
                // Nothing happens for a null child or a behavior without a scroller.
                val child = this.third as View?
                if(child != null){
                    val behavior = this.first as ScrollBehavior
                    val scroller = behavior.scroller
                    if(scroller != null){
                        val coordinator = this.second as CoordinatorLayout?
                        if(scroller.computeScrollOffset()){
                            behavior.offsetTo(coordinator, child, behavior.scroller.currY)
                            ViewCompat.postOnAnimation(child, this)
                        } else {
                            (this.first as AppBarLayout.BaseBehavior<AppBarLayout>).g(coordinator,
                                child as AppBarLayout)
                            if(child.isLiftOnScroll){
                                val correctstoScroll = child.d(AppBarLayout.BaseBehavior.e(coordinator))
                                child.c(correctstoScroll, !child.i)
                            }
                        }
                    }
                }
            }
            25 -> {
                val badge = this.first as BadgeDrawable
                badge.updateBadgeCoordinates(this.second as View, this.third as FrameLayout?)
            }
            26 -> {
                val task = this.first as ReportSender
                val report = this.second as CrashlyticsReportWithSessionId
                // Sends the report, resets the counter of dropped on-demand exceptions, then
                // sleeps before returning, so the thread running this is held for the delay.
                task.sendReport(report, this.third as TaskCompletionSource<CrashlyticsReportWithSessionId>)
                task.onDemandCounter.resetDroppedOnDemandExceptions()
                // Base delay in milliseconds is 60000 divided by ratePerMinute. For example,
                // ratePerMinute 10 gives 6000; with base 2 and backoff step 3 that becomes 6000 ×
                // 8 = 48000 ms, and any result is capped at 3600000 ms.
                val delay = 60.0 * 1000.0 / task.ratePerMinute
                val power = task.backoffStep()
                val delay3 = min(3600000.0, delay * task.base.pow(power))
                Logger.getLogger().d("Delay for: ${
                    String.format(Locale.US, "%.2f", delay3 / 1000.0)
                } s for report: ${report.sessionId}")
                // toLong() drops the fraction, so 1234.9 ms sleeps for 1234 ms.
                val longDelay = delay3.toLong()
                try {
                    Thread.sleep(longDelay)
                } catch (e: InterruptedException){
                }
            }
            27 -> {
                val tasks = this.second as List<DownloadTask>
                val context = this.first as DownloadContext
                // Tasks run one after another with the listener from third. As soon as the context
                // reports it is not started, queueEnd is signalled and run() returns, so later
                // tasks are skipped.
                for(task in tasks) {
                    if(!context.isStarted){
                        val callbackToUIThread = task.isAutoCallbackToUIThread
                        val listener = context.c
                        if(listener != null){
                            if(callbackToUIThread){
                                // The main-thread handler is created on first need and reused by
                                // later runs.
                                if(context.e == null){
                                    context.e = Handler(Looper.getMainLooper())
                                }
                                context.e.post(e_2(context, 11))
                            } else {
                                listener.queueEnd(context)
                            }
                        }
                        return
                    }
                    task.execute(this.third as DownloadListener)
                }
            }
            28 -> {
                val needExecuteTasks = this.second as Collection<DownloadTask>
                // Every task's own listener gets taskEnd with ERROR and the exception from third,
                // which may be null.
                for(task in needExecuteTasks){
                    task.listener.taskEnd(task, EndCause.ERROR, this.third as Exception?)

                }
            }
            else -> {
                // Every kind not matched above lands here and reports connectTrialStart with the
                // header map in third.
                val task = this.second as DownloadTask
                task.listener.connectTrialStart(task, this.third as Map<String, List<String>>)
            }
        }
    }

    /**
     * Locks on the u2 client, so inserts through the same client run one at a time; it writes the
     * ContentValues under orgID using client.b.
     */
    private fun insertValues(){
        val client = this.first as u2
        val orgID = this.second as String?
        val values = this.third as ContentValues?
        synchronized(client){
                DatabaseWriter.insert(orgID, values, client.b)
        }
    }

}
