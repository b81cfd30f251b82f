/*
 * Routes many unrelated single-method callback interfaces through one class. Each instance holds a
 * target object and an integer tag, and every override casts target to the type that callback
 * needs, then forwards the call or runs a short body on it. Where several callers share one
 * interface method, the tag picks the branch in a when expression, and any tag not listed falls to
 * the else branch. Tag numbers only have meaning within one method: 18 picks ConsentFragment in
 * onApplyWindowInsets but the report-enqueue branch in then(Task). A target of the wrong type for
 * the method or tag fails at the cast, and no state is kept beyond the two constructor values.
 */
package com.google.android.exoplayer2

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.View
import android.view.inputmethod.InputContentInfo
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.browser.trusted.TrustedWebActivityServiceConnection
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.SharedElementCallback
import androidx.core.os.CancellationSignal
import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentResultListener
import androidx.media2.session.MediaController
import androidx.mediarouter.media.MediaRouteDescriptor
import androidx.mediarouter.media.MediaRouteProvider
import com.adcolony.sdk.AdColonyReward
import com.adcolony.sdk.AdColonyRewardListener
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.facebook.internal.ImageRequest
import com.facebook.internal.ImageResponse
import com.facebook.login.LoginClient
import com.facebook.login.widget.ProfilePictureView
import com.zalnenor.android.min.d6_2
import com.jaltevo.app.ConnectWallActivity
import com.jaltevo.app.R
import com.jaltevo.app.account.alarm.create.CreateAlarmFragment
import com.jaltevo.app.account.alarm.wall.WallFragment
import com.jaltevo.app.account.consent.ConsentFragment
import com.jaltevo.app.account.editProfile.EditProfileFragment
import com.jaltevo.app.account.forgotPassword.ForgotPasswordFragment
import com.jaltevo.app.account.interest.InterestFragment
import com.jaltevo.app.account.lightLogin.horoscope.HoroscopeFragment
import com.jaltevo.app.account.lightLogin.thematic.ThematicFragment
import com.jaltevo.app.account.lightLogin.welcome.WelcomeFragment
import com.jaltevo.app.account.login.LoginFragment
import com.jaltevo.app.account.notification.programNotification.ProgramNotificationFragment
import com.jaltevo.app.contentList.ContentListFragment
import com.jaltevo.app.detail.sound.DetailSoundFragment
import com.jaltevo.app.extension.dimensInPx
import com.jaltevo.app.extension.isGestureNavigationMode
import com.jaltevo.app.linktree.LinkTreeFragment
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.decoder.DecoderOutputBuffer
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.ProgressiveDownloader
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import com.google.android.exoplayer2.source.BundledExtractorsAdapter
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.source.rtsp.RtpDataLoadable
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.util.Consumer
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.inmobi.media.ct
import com.taltator.addapptr.internal.ad.banners.AppLovinBanner
import com.taltator.addapptr.internal.ad.fullscreens.AdColonyFullscreen
import com.taltator.addapptr.internal.ad.fullscreens.AdMobFullscreen
import com.taltator.addapptr.internal.ad.fullscreens.AppLovinFullscreen
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.io.IOException
import java.util.concurrent.ScheduledFuture

/**
 * Shared implementation of many single-method callbacks. [target] is the captured object the
 * callback works on; [tag] selects the body for callbacks that are shared by several callers.
 */
class CallbackDispatcher(val target: Any?, val tag: Int) : ListenerSet.Event<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>, Consumer<Any?>, BinarySearchSeeker.SeekTimestampConverter,
    com.google.android.exoplayer2.mediacodec.o_2<Any?>, RequirementsWatcher.Listener, CacheWriter.ProgressListener,
    ProgressiveMediaExtractor.Factory, RtpDataLoadable.EventListener, DecoderOutputBuffer.Owner<DecoderOutputBuffer>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory, VideoFrameReleaseHelper.DisplayHelper.Listener,
    AccessibilityViewCommand, AccessibilityManagerCompat.TouchExplorationStateChangeListener,
    Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, OnCompleteListener<Any?>,
    SuccessContinuation<Any?, Any?>, com.inmobi.media.x_2, AppLovinAdClickListener, AdColonyRewardListener,
    OnUserEarnedRewardListener, CallbackToFutureAdapter.Resolver<Any?>,
    SharedElementCallback.OnSharedElementsReadyListener, CancellationSignal.OnCancelListener,
    InputConnectionCompat.OnCommitContentListener, FragmentResultListener,
    MediaController.ControllerCallbackRunnable, androidx.mediarouter.media.n_2, com.batch.android.f.b0_2.c_2,
    com.batch.android.z0.f_2, LoginClient.OnCompletedListener, ImageRequest.Callback, d6_2<Any?>,
    OnApplyWindowInsetsListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Passes target, cast to Context, together with the response to the static b of
     * com.batch.android.b.f_2. The response is not read here.
     */
    override fun a(response: com.batch.android.f.b0_2) {
        com.batch.android.b.f_2.b(target as Context, response)
    }

    /**
     * Reports target to each event dispatcher this consumer is given, as a DRM session manager
     * error. Target may be null, and then a null exception is passed on as it is.
     */
    override fun accept(obj: Any) {
        val exception = target as Exception?
        (obj as DrmSessionEventListener.EventDispatcher).drmSessionManagerError(exception)
    }

    /**
     * Resolves a future for the service connection according to the state held in holder.c. States
     * 0 through 3 each take their own path, and any other value throws "Connection state is
     * invalid".
     */
    @Throws(Exception::class)
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val holder = target as q.b_2
        val state = holder.c
        // Any nonzero state is settled now. State 0 takes the else branch below and leaves the
        // future pending.
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    throw IllegalStateException("Service has been disconnected.")
                }
                if (state != 3) {
                    throw IllegalStateException("Connection state is invalid")
                }
                // State 3 rethrows the stored holder.f, so the caller sees that throwable and not
                // a generic message.
                throw holder.f
            }
            // State 1 completes the future at once with holder.d, which must be non-null in that
            // state or the call throws.
            val connection = holder.d
            if (connection == null) {
                throw IllegalStateException("ConnectionHolder state is incorrect.")
            }
            completer.set(connection)
        } else {
            // In state 0 there is nothing to complete with yet, so the completer is appended to
            // holder.e and the future stays pending.
            @Suppress("UNCHECKED_CAST")
            holder.e.add(completer as CallbackToFutureAdapter.Completer<TrustedWebActivityServiceConnection>)
        }
        // The returned string becomes the debug label CallbackToFutureAdapter attaches to the
        // future. It reads holder.c again, so it shows the state at return.
        return "ConnectionHolder, state = " + holder.c
    }

    /**
     * Returns 1 when the codec info reports the target format as functionally supported and 0
     * otherwise. A null format is passed straight to the check.
     */
    override fun b(obj: Any?): Int {
        val format = target as Format?
        val info = obj as MediaCodecInfo
        return if (info.isFormatFunctionallySupported(format)) 1 else 0
    }

    /**
     * Builds a RandomTrackSelection from the definition's group, tracks and type. The last
     * argument is the factory's field a, so every selection made through this target receives the
     * same value.
     */
    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        val factory = target as RandomTrackSelection.Factory
        return RandomTrackSelection(definition.group, definition.tracks, definition.type, factory.a)
    }

    /**
     * Ignores playerId and wraps target's ExtractorsFactory in a new BundledExtractorsAdapter on
     * each call, so each extractor gets its own adapter.
     */
    override fun createProgressiveMediaExtractor(playerId: PlayerId): ProgressiveMediaExtractor {
        return BundledExtractorsAdapter(target as ExtractorsFactory)
    }

    override fun finish() {
        (target as ct).e()
    }

    /**
     * Runs once the deferred native component becomes available. It logs that fact, then stores
     * provider.get() into cnc.b through set; a null from the provider is stored as null.
     */
    override fun handle(provider: Provider<Any?>) {
        val cnc = target as CrashlyticsNativeComponentDeferredProxy
        Logger.getLogger()
                .d("Crashlytics native component now available.")
        val component = provider.get() as CrashlyticsNativeComponent?
        cnc.b.set(component)
    }

    /**
     * Delivers one listener event chosen by tag: 0 is tracks changed, 3 a media item transition
     * and 4 playback parameters, and every other tag delivers a timeline change. The fixed ints
     * are the reason codes, 2 (seek) for the transition and 1 (source update) for the timeline.
     */
    override fun invoke(obj: Any) {
        when (tag) {
            0 -> {
                (obj as Player.Listener).onTracksChanged(target as Tracks)
            }
            3 -> {
                (obj as Player.Listener).onMediaItemTransition(target as MediaItem?, 2)
            }
            4 -> {
                (obj as Player.Listener).onPlaybackParametersChanged(target as PlaybackParameters)
            }
            else -> {
                (obj as Player.Listener).onTimelineChanged(target as Timeline, 1)
            }
        }
    }

    /**
     * Applies system insets as padding or margin to the screen chosen by tag. Every branch returns
     * the insets unchanged, so they are not consumed and still reach child views. All branches
     * other than 15 and 26 reach a view through fragment.view!!, so the fragment's view must exist
     * when insets arrive or the call throws.
     */
    override fun onApplyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        when (tag) {
            15 -> {
                val activity = target as ConnectWallActivity
                val insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars())
                // Navigation-bar padding is applied only for button navigation, and then the other
                // three sides are set to 0. In gesture mode the host keeps whatever padding it
                // had.
                if (!activity.isGestureNavigationMode()) {
                    activity.findViewById<FragmentContainerView>(R.id.connectWallFragmentHost)
                            .setPadding(0, 0, 0, insets.bottom)
                }
                return windowInsetsCompat
            }
            17 -> {
                val fragment = target as WallFragment
                val rootWall = fragment.view!!.findViewById<ConstraintLayout>(R.id.rootWall)
                // Only the top padding changes, taken from the system window top inset. The other
                // sides keep their current values, so repeated dispatches set the top again rather
                // than adding to it.
                rootWall.setPadding(rootWall.paddingLeft, windowInsetsCompat.systemWindowInsetTop,
                        rootWall.paddingRight, rootWall.paddingBottom)
                return windowInsetsCompat
            }
            18 -> {
                val fragment = target as ConsentFragment
                // Same top-only update as tag 17, but the top comes from the systemBars inset type
                // rather than the system window inset. Tags 19 and 25 follow the same pattern.
                val insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())
                val root = fragment.view!!.findViewById<ConstraintLayout>(R.id.rootFragmentConsent)
                root.setPadding(root.paddingLeft, insets.top, root.paddingRight, root.paddingBottom)
                return windowInsetsCompat
            }
            19 -> {
                val fragment = target as EditProfileFragment
                val insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())
                val root = fragment.view!!.findViewById<ConstraintLayout>(R.id.rootFragmentInfo)
                root.setPadding(root.paddingLeft, insets.top, root.paddingRight, root.paddingBottom)
                return windowInsetsCompat
            }
            20 -> {
                val fragment = target as ForgotPasswordFragment
                val root = fragment.view!!.findViewById<ConstraintLayout>(R.id.rootFragmentForgotPassword)
                root.setPadding(root.paddingLeft, windowInsetsCompat.systemWindowInsetTop,
                        root.paddingRight, root.paddingBottom)
                return windowInsetsCompat
            }
            21 -> {
                val fragment = target as InterestFragment
                val insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())
                val parent = fragment.view!!.findViewById<ConstraintLayout>(R.id.rootFragmentInterest)
                // Here the padding is set on the view that received the insets, not on
                // rootFragmentInterest. Only its left, right and bottom values are read from that
                // root.
                view.setPadding(parent.paddingLeft, insets.top, parent.paddingRight, parent.paddingBottom)
                return windowInsetsCompat
            }
            22 -> {
                val fragment = target as HoroscopeFragment
                val insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())
                val root = fragment.view!!.findViewById<ConstraintLayout>(R.id.rootFragmentHoroscope)
                // The receiving view keeps its own left padding, takes its right padding from
                // rootFragmentHoroscope and has its bottom forced to 0.
                view.setPadding(view.paddingLeft, insets.top, root.paddingRight, 0)
                return windowInsetsCompat
            }
            23 -> {
                val fragment = target as ThematicFragment
                val insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())
                val root = fragment.view!!.findViewById<ConstraintLayout>(R.id.rootFragmentThematic)
                // Unlike the other fragment branches, the thematic root also takes the system bars
                // bottom inset, as well as the top.
                root.setPadding(root.paddingLeft, insets.top, root.paddingRight, insets.bottom)
                return windowInsetsCompat
            }
            24 -> {
                val fragment = target as WelcomeFragment
                val root = fragment.view!!.findViewById<ConstraintLayout>(R.id.rootFragmentWelcome)
                root.setPadding(root.paddingLeft, windowInsetsCompat.systemWindowInsetTop,
                        root.paddingRight, root.paddingBottom)
                return windowInsetsCompat
            }
            25 -> {
                val fragment = target as LoginFragment
                val insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())
                val root = fragment.view!!.findViewById<ConstraintLayout>(R.id.rootFragmentLogin)
                root.setPadding(root.paddingLeft, insets.top, root.paddingRight, root.paddingBottom)
                return windowInsetsCompat
            }
            26 -> {
                (target as ProgramNotificationFragment).setInsets(windowInsetsCompat.systemWindowInsetTop)
                return windowInsetsCompat
            }
            27 -> {
                val fragment = target as ContentListFragment
                // Replaces all four paddings of the app bar: the top becomes the inset and the
                // other sides 0.
                fragment.view!!.findViewById<AppBarLayout>(R.id.appBarLayoutContentList)
                        .setPadding(0, windowInsetsCompat.systemWindowInsetTop, 0, 0)
                return windowInsetsCompat
            }
            28 -> {
                val fragment = target as DetailSoundFragment
                val root = fragment.view!!.findViewById<FrameLayout>(R.id.rootDetailSound)
                root.setPadding(root.paddingLeft, windowInsetsCompat.systemWindowInsetTop,
                        root.paddingRight, root.paddingBottom)
                return windowInsetsCompat
            }
            else -> {
                val fragment = target as LinkTreeFragment
                val context = fragment.requireContext()
                val marginTop = context.dimensInPx(R.dimen.marginTopVerticale)
                val backButton = fragment.view!!.findViewById<ImageButton>(R.id.backButton)
                // The cast requires the back button's layout params to be FrameLayout params.
                val params = backButton.layoutParams as FrameLayout.LayoutParams
                // Offsets the back button by margin rather than padding: the top margin is the
                // inset plus the marginTopVerticale dimension in px, so a 72 px inset and a 24 px
                // dimension give 96. Assigning layoutParams back on the next line applies the
                // change.
                params.topMargin = windowInsetsCompat.systemWindowInsetTop + marginTop
                backButton.layoutParams = params
                return windowInsetsCompat
            }
        }
    }

    /**
     * Cleans up at most once. Flag e is checked and set under the listener's lock, so a second or
     * concurrent cancel returns without repeating the cleanup.
     */
    override fun onCancel() {
        val listener = target as h0.o_2
        synchronized(listener) {
            if (listener.e) {
                return
            }
            listener.e = true
        }
        // The cleanup runs outside the lock. It clears d, removes the listener from a through
        // removeUpdates, and removes any pending runnable f from c, nulling f afterwards.
        listener.d = null
        listener.a.removeUpdates(listener)
        val timeoutRunnable = listener.f
        if (timeoutRunnable != null) {
            listener.c.removeCallbacks(timeoutRunnable)
            listener.f = null
        }
    }

    /**
     * Turns content committed by an input method into a receive-content call on the target view.
     * It returns true only when performReceiveContent returns null, meaning the view consumed all
     * of the content.
     */
    override fun onCommitContent(inputContentInfoCompat: InputContentInfoCompat, i: Int, bundle: Bundle?): Boolean {
        val obj = target as View
        var b = bundle
        // Flag bit 1 asks for read permission on the content URI. On API 25 and above that
        // permission is requested first, and a failure is logged and the commit rejected.
        if (Build.VERSION.SDK_INT >= 25 && (i and 1) != 0) {
            try {
                inputContentInfoCompat.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val obj1 = inputContentInfoCompat.unwrap() as InputContentInfo
            // The extras are copied into a new Bundle rather than changed in place. They then
            // carry the platform InputContentInfo under the androidx key.
            b = if (b == null) {
                Bundle()
            } else {
                Bundle(b)
            }
            b.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", obj1)
        }
        // Wraps the content URI as a single clip item with the description from the input method.
        // Source 2 in the builder marks it as coming from an input method, and the link URI and
        // extras are passed along.
        val clipData = ClipData(inputContentInfoCompat.description, ClipData.Item(inputContentInfoCompat.contentUri))
        return ViewCompat.performReceiveContent(obj, ContentInfoCompat.Builder(clipData,
                2).setLinkUri(inputContentInfoCompat.linkUri)
                .setExtras(b).build()) == null
    }

    /**
     * Runs on task completion whatever the outcome, since task is not read. Tag 20 passes the
     * target Intent to eb.t_2.a. Tag 21 completes target's b with null through trySetResult, so an
     * already completed b is left as it is. Any other tag cancels the target ScheduledFuture
     * without interrupting it.
     */
    override fun onComplete(task: Task<Any?>) {
        when (tag) {
            20 -> {
                eb.t_2.a(target as Intent?)
            }
            21 -> {
                (target as eb.v).b.trySetResult(null)
            }
            else -> {
                (target as ScheduledFuture<*>).cancel(false)
            }
        }
    }

    override fun onCompleted(profilePictureResponse: ImageResponse?) {
        ProfilePictureView.a(target as ProfilePictureView, profilePictureResponse)
    }

    /**
     * Recomputes timing from the display refresh rate: k holds the period in ns and l holds 80% of
     * it. At 60 Hz, k = 1e9 / 60 truncated to 16,666,666 and l = 16,666,666 * 80 / 100 =
     * 13,333,332. A null display sets both to C.TIME_UNSET.
     */
    override fun onDefaultDisplayChanged(display: Display?) {
        val vfrh = target as VideoFrameReleaseHelper
        if (display != null) {
            val defaultDisplayVsyncTimeNs = (1e9 / display.refreshRate).toLong()
            vfrh.k = defaultDisplayVsyncTimeNs
            vfrh.l = defaultDisplayVsyncTimeNs * 80 / 100
        } else {
            com.google.android.exoplayer2.util.Log.w(
                "VideoFrameReleaseHelper",
                "Unable to query display refresh rate")
            vfrh.k = C.TIME_UNSET
            vfrh.l = C.TIME_UNSET
        }
    }

    /**
     * Forwards the request key and result bundle to target, which must be a two-argument function.
     * Its return value is discarded.
     */
    override fun onFragmentResult(s: String, bundle: Bundle) {
        @Suppress("UNCHECKED_CAST")
        (target as Function2<String, Bundle, Any?>).invoke(s, bundle)
    }

    /**
     * Converts cache progress to a percentage for the downloader's listener f, and does nothing if
     * f is null. An unknown (C.LENGTH_UNSET) or zero request length reports -1 instead of
     * dividing; otherwise, for example, 50 of 200 bytes gives 25.0.
     */
    override fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
        val cp = (target as ProgressiveDownloader).f
        if (cp != null) {
            var percentDownloaded = -1.0F
            if (requestLength != C.LENGTH_UNSET.toLong() && requestLength != 0L) {
                percentDownloaded = bytesCached * 100f / requestLength
            }
            cp.onProgress(requestLength, bytesCached, percentDownloaded)
        }
    }

    override fun onSharedElementsReady() {
        androidx.core.app.d_2.a(target as android.app.SharedElementCallback.OnSharedElementsReadyListener)
    }

    /**
     * The seconds from the picker are dropped, and only hour and minute reach the presenter.
     */
    override fun onTimeSet(timePickerDialog: TimePickerDialog?, hour: Int, minute: Int, seconds: Int) {
        (target as CreateAlarmFragment).presenter.setTime(hour, minute)
    }

    /**
     * Acts only when delegate field e is set and its inputType is 0, which means not editable.
     * View d is then made not important for accessibility (2) while touch exploration is on, and
     * important (1) when it is off.
     */
    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val delegate = target as ca.h_2
        val editText = delegate.e
        if (editText != null && editText.inputType == 0) {
            var i = 1
            if (enabled) {
                i = 2
            }
            ViewCompat.setImportantForAccessibility(delegate.d, i)
        }
    }

    /**
     * Records str in loadInfo.c. When the transport message yields a listener, it is registered in
     * client.j.c under the message's local port and period.v is set. period.c() runs in both
     * cases.
     */
    override fun onTransportReady(str: String, transportMessage: u8.c_2) {
        val loadInfo = target as u8.l_2
        loadInfo.c = str
        val listener = transportMessage.a()
        val period = loadInfo.d
        if (listener != null) {
            val client = period.d
            val localPort = transportMessage.localPort
            client.j.c.put(localPort, listener)
            period.v = true
        }
        period.c()
    }

    /**
     * Performs the accessibility action by calling the drag handle's a and returns its result as
     * whether the action was handled. The view and arguments are ignored.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        return (target as BottomSheetDragHandleView).a()
    }

    /**
     * Tells each controller callback it is run with that the target controller has disconnected.
     */
    override fun run(callback: MediaController.ControllerCallback) {
        callback.onDisconnected(target as MediaController)
    }

    /**
     * Ignores the incoming value and returns an already-completed task holding target's fetch
     * response, which may be null.
     */
    override fun then(obj: Any?): Task<Any?> {
        val response = target as ConfigFetchHandler.FetchResponse?
        return Tasks.forResult<Any?>(response)
    }

    /**
     * Tag 8 hands the option-click listener with target to com.batch.android.m0.i_2.m, and every
     * other tag uses com.batch.android.m0.j_2.l.
     */
    override fun a(onOptionClickListener: com.batch.android.z0.e_2) {
        when (tag) {
            8 -> {
                com.batch.android.m0.i_2.m(target as com.batch.android.m0.i_2, onOptionClickListener)
            }
            else -> {
                com.batch.android.m0.j_2.l(target as com.batch.android.m0.j_2, onOptionClickListener)
            }
        }
    }

    /**
     * Maps the login result to an activity result: CANCEL gives 0 and any other code gives -1,
     * with the result parcelled under a LoginFragment key. B is cleared first. The activity gets
     * the result and is finished only while the fragment is still added and has an activity;
     * otherwise the result is dropped.
     */
    override fun onCompleted(result: LoginClient.Result) {
        val fragment = target as com.facebook.login.LoginFragment
        fragment.B = null
        val resultCode = if (result.code == LoginClient.Result.Code.CANCEL) 0 else -1
        val bundle = Bundle()
        bundle.putParcelable("com.facebook.LoginFragment:Result", result)
        val intent = Intent()
        intent.putExtras(bundle)
        val activity = fragment.activity
        if (fragment.isAdded && activity != null) {
            activity.setResult(resultCode, intent)
            activity.finish()
        }
    }

    /**
     * Continuation chosen by tag: 18 reports whether a crash report was enqueued, 19 pulls a
     * registration string out of a reply Bundle, and any other tag returns the result of the
     * target task.
     */
    @Throws(Exception::class)
    override fun then(task: Task<Any?>): Any? {
        when (tag) {
            18 -> {
                val b1: Boolean
                // A successful enqueue returns true even if the report file could not be deleted.
                // A failed task is logged and returns false rather than rethrowing.
                if (task.isSuccessful) {
                    val result = task.result as CrashlyticsReportWithSessionId
                    Logger.getLogger()
                            .d("Crashlytics report successfully enqueued to DataTransport: " + result.sessionId)
                    val fileToRemove = result.reportFile
                    if (fileToRemove.delete()) {
                        Logger.getLogger().d("Deleted report file: " + fileToRemove.path)
                    } else {
                        Logger.getLogger().w("Crashlytics could not delete report file: " + fileToRemove.path)
                    }
                    b1 = true
                } else {
                    Logger.getLogger()
                            .w("Crashlytics report could not be enqueued to DataTransport", task.exception)
                    b1 = false
                }
                return b1
            }
            19 -> {
                // getResult with IOException rethrows an IOException from a failed task directly.
                // A null bundle becomes SERVICE_NOT_AVAILABLE.
                val bundle = task.getResult(IOException::class.java) as Bundle?
                if (bundle == null) {
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                // Lookup order: registration_id, then unregistered, and only when both are absent
                // is error read. RST becomes INSTANCE_ID_RESET and any other error text is thrown
                // as its own message. A bundle with none of the three is logged with a stack trace
                // and also treated as SERVICE_NOT_AVAILABLE.
                var string = bundle.getString("registration_id")
                if (string == null) {
                    string = bundle.getString("unregistered")
                    if (string == null) {
                        val error = bundle.getString("error")
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                return string
            }
            else -> {
                // Ignores task and reads the result of the target task instead. Task.getResult
                // throws if that task is incomplete or failed.
                return (target as Task<*>).result as FirebaseRemoteConfigInfo?
            }
        }
    }

    /**
     * Predicate chosen by tag. 12 passes target and a string array to t0_2.D, 13 asks the target
     * LocationManager whether the provider named by obj is enabled, and any other tag passes
     * target and obj as enums to z0_2.a.
     */
    override fun a(obj: Any?): Boolean {
        return when (tag) {
            12 -> com.zalnenor.android.min.t0_2.D(target as com.zalnenor.android.min.t0_2, obj as Array<String>?)
            13 -> (target as LocationManager).isProviderEnabled(obj as String)
            else -> com.zalnenor.android.min.z0_2.a(target as Enum<*>?, obj as Enum<*>?)
        }
    }

    override fun a(
        controller: MediaRouteProvider.DynamicGroupRouteController,
        descriptor: MediaRouteDescriptor,
        collection: Collection<MediaRouteProvider.DynamicGroupRouteController.DynamicRouteDescriptor>
    ) {
        (target as androidx.mediarouter.media.q_2).g.h(controller, descriptor, collection)
    }

    /**
     * Wraps the collected flags in Player.Events and reports them, with the target player, in one
     * onEvents call to each listener.
     */
    override fun invoke(obj: Any, flags: FlagSet) {
        val player = target as SimpleBasePlayer
        (obj as Player.Listener).onEvents(player, Player.Events(flags))
    }

    /**
     * Tag 26 routes the click to the banner's static l, and any other tag to the fullscreen's
     * static m.
     */
    override fun adClicked(ad: AppLovinAd) {
        when (tag) {
            26 -> {
                AppLovinBanner.l(target as AppLovinBanner, ad)
            }
            else -> {
                AppLovinFullscreen.m(target as AppLovinFullscreen, ad)
            }
        }
    }

    /**
     * Forwards the watcher and its bit mask of unmet requirements to the download manager's b.
     */
    override fun onRequirementsStateChanged(watcher: RequirementsWatcher, notMetRequirements: Int) {
        (target as DownloadManager).b(watcher, notMetRequirements)
    }

    override fun onReward(reward: AdColonyReward) {
        AdColonyFullscreen.m(target as AdColonyFullscreen, reward)
    }

    override fun onUserEarnedReward(item: RewardItem) {
        AdMobFullscreen.m(target as AdMobFullscreen, item)
    }

    /**
     * The buffer is cast to z8.g_2 before release, so target only receives buffers of that type.
     */
    override fun releaseOutputBuffer(buffer: DecoderOutputBuffer) {
        (target as z8.h_2).releaseOutputBuffer(buffer as z8.g_2)
    }

    /**
     * Converts a time in microseconds to the FLAC sample number, which the binary search seeker
     * uses as its target value.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        return (target as FlacStreamMetadata).getSampleNumber(timeUs)
    }
}
