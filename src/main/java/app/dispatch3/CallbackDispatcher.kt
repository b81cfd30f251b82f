/*
 * Routes many unrelated callbacks through one class: a receiver of unchecked type and an integer
 * case id are fixed at construction, and each interface method casts the receiver to the type its
 * case expects before acting. apply either sends a gzipped JSON POST over HttpURLConnection and
 * turns the HTTP outcome into a result object, or folds cursor rows into a map of sets. execute
 * calls into datatransport stores, an uploader or a work initializer, and invoke forwards one
 * player event to a Player.Listener. onApplyWindowInsets writes the top system-bar inset into the
 * margins or padding of fragment views, while the remaining callbacks move the splash and
 * onboarding screens onward. A receiver whose runtime type does not match the case id fails with
 * ClassCastException at the first cast.
 */
package app.dispatch3

import android.view.View
import com.jaltevo.app.R
import com.jaltevo.app.extension.dimensInPx
import com.jaltevo.app.extension.dpToPx
import com.jaltevo.app.extension.toPx
import kotlinx.coroutines.launch
import java.util.GregorianCalendar

/**
 * Both fields are read by every override, and most overrides branch on caseId, so one instance
 * only serves callbacks whose cases match its receiver. onActivityResult, onComplete and onTimeSet
 * ignore caseId and always cast the receiver to one fixed activity or fragment type.
 */
class CallbackDispatcher(@JvmField val receiver: Any?, @JvmField val caseId: Int) :
    androidx.core.view.OnApplyWindowInsetsListener,
    androidx.activity.result.ActivityResultCallback<Any?>,
    com.wdullaer.materialdatetimepicker.time.TimePickerDialog.OnTimeSetListener,
    com.google.android.gms.tasks.OnCompleteListener<Any?>,
    com.google.android.datatransport.runtime.retries.Function<Any?, Any?, Throwable>,
    com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection<Any?>,
    app.events.Listener,
    com.google.android.exoplayer2.util.ListenerSet.Event<Any?> {

    /**
     * Case 15 sends a request and maps the outcome to a status code, an optional redirect URL and
     * a wait time. Every other case id treats the receiver as a map and the argument as a Cursor,
     * fills the map and returns null.
     */
    override fun apply(bytes: Any?): Any? {
        val caseId = this.caseId
        val obj = this.receiver
        when (caseId) {
            15 -> {
                // The argument's a is opened as the connection, its b is encoded as the body and
                // its c, when non-null, becomes the key header. The receiver's g sets the read
                // timeout and its a does the encoding.
                val cctTransportBackend = obj as o7.c_2
                val backendRequest = bytes as o7.a_2
                com.google.android.datatransport.runtime.logging.Logging.i(
                    "CctTransportBackend",
                    "Making request to: %s",
                    backendRequest.a
                )
                // openConnection only builds the connection object; nothing goes over the network
                // until getOutputStream is called inside the try below.
                val httpURLConnection =
                    backendRequest.a.openConnection() as java.net.HttpURLConnection
                // The connect timeout is fixed at 30000 ms, while the read timeout comes from the
                // receiver's g.
                httpURLConnection.setConnectTimeout(30000)
                httpURLConnection.setReadTimeout(cctTransportBackend.g)
                httpURLConnection.setDoOutput(true)
                // Redirects are not followed automatically, so a 301, 302 or 307 reaches the
                // branch below, which returns the Location to the caller.
                httpURLConnection.setInstanceFollowRedirects(false)
                httpURLConnection.setRequestMethod("POST")
                httpURLConnection.setRequestProperty(
                    "User-Agent",
                    String.format("datatransport/%s android/", "3.1.7")
                )
                // The body is gzipped before sending to match this header. Accept-Encoding gzip
                // means a 200 response may come back compressed, which the read path checks
                // through its Content-Encoding header.
                httpURLConnection.setRequestProperty("Content-Encoding", "gzip")
                httpURLConnection.setRequestProperty("Content-Type", "application/json")
                httpURLConnection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = backendRequest.c
                // The key header is added only when c is non-null; otherwise the request is sent
                // without it.
                if (apiKey != null) {
                    httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                // Only writing the request body maps failures to 500/400; reading the response may throw.
                try {
                    // getOutputStream is where the connection is actually opened, so refused
                    // connections and DNS failures surface inside this try. The inner use closes
                    // the GZIPOutputStream first, which writes the gzip trailer, and the outer use
                    // then closes the connection stream.
                    httpURLConnection.getOutputStream().use { outputStream ->
                        java.util.zip.GZIPOutputStream(outputStream).use { gZIPOutputStream ->
                            cctTransportBackend.a.encode(
                                backendRequest.b,
                                java.io.BufferedWriter(java.io.OutputStreamWriter(gZIPOutputStream))
                            )
                        }
                    }
                } catch (e: java.net.ConnectException) {
                    com.google.android.datatransport.runtime.logging.Logging.e(
                        "CctTransportBackend",
                        "Couldn't open connection, returning with 500",
                        e
                    )
                    // A refused connection is reported as status 500 with a null URL and a zero
                    // wait.
                    return o7.b_2(500, null, 0L)
                } catch (e: java.net.UnknownHostException) {
                    com.google.android.datatransport.runtime.logging.Logging.e(
                        "CctTransportBackend",
                        "Couldn't open connection, returning with 500",
                        e
                    )
                    // A host name that cannot be resolved takes the same 500 result as a refused
                    // connection.
                    return o7.b_2(500, null, 0L)
                } catch (e: com.google.firebase.encoders.EncodingException) {
                    com.google.android.datatransport.runtime.logging.Logging.e(
                        "CctTransportBackend",
                        "Couldn't encode request, returning with 400",
                        e
                    )
                    // A failure inside the encoder is reported as status 400 with a null URL and a
                    // zero wait.
                    return o7.b_2(400, null, 0L)
                } catch (e2: java.io.IOException) {
                    // ConnectException and UnknownHostException are IOException subclasses. Their
                    // clauses come first, so they yield 500; only the remaining IOExceptions from
                    // writing the body reach this 400 result.
                    com.google.android.datatransport.runtime.logging.Logging.e(
                        "CctTransportBackend",
                        "Couldn't encode request, returning with 400",
                        e2
                    )
                    return o7.b_2(400, null, 0L)
                }
                // The status code decides the result shape below; the headers logged next are read
                // from the same finished response.
                val responseCode = httpURLConnection.getResponseCode()
                com.google.android.datatransport.runtime.logging.Logging.i(
                    "CctTransportBackend",
                    "Status Code: %d",
                    Integer.valueOf(responseCode)
                )
                com.google.android.datatransport.runtime.logging.Logging.d(
                    "CctTransportBackend",
                    "Content-Type: %s",
                    httpURLConnection.getHeaderField("Content-Type")
                )
                com.google.android.datatransport.runtime.logging.Logging.d(
                    "CctTransportBackend",
                    "Content-Encoding: %s",
                    httpURLConnection.getHeaderField("Content-Encoding")
                )
                // Example: a 302 whose Location names another address yields (302, that URL, 0),
                // and a 503 yields (503, null, 0). Only a 200 reads the body to obtain a wait
                // time.
                return if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    o7.b_2(
                        responseCode,
                        java.net.URL(httpURLConnection.getHeaderField("Location")),
                        0L
                    )
                } else if (responseCode != 200) {
                    o7.b_2(responseCode, null, 0L)
                } else {
                    // The gzip choice comes from the response's Content-Encoding header; when it
                    // is absent or different, the raw stream is parsed as plain JSON.
                    httpURLConnection.getInputStream().use { inputStream ->
                        val responseStream: java.io.InputStream =
                            if ("gzip" == httpURLConnection.getHeaderField("Content-Encoding")) {
                                java.util.zip.GZIPInputStream(inputStream)
                            } else {
                                inputStream
                            }
                        // The parsed nextRequestWaitMillis becomes the third value, and the URL
                        // stays null for a 200. Closing the wrapping stream closes the raw one it
                        // wraps as well.
                        responseStream.use { stream ->
                            o7.b_2(
                                responseCode,
                                null,
                                com.google.android.datatransport.cct.internal.LogResponse.fromJson(
                                    java.io.BufferedReader(
                                        java.io.InputStreamReader(stream)
                                    )
                                ).nextRequestWaitMillis
                            )
                        }
                    }
                }
            }
            else -> {
                // The caller's map is filled in place. Rows sharing a column-0 id go into one set,
                // which is created on the first row for that id. Example: rows (7,"a","1"),
                // (7,"b","2") and (9,"c","3") produce key 7 with two pairs and key 9 with one.
                val map = obj as MutableMap<Long, MutableSet<app.events.KeyValuePair>>
                val cursor = bytes as android.database.Cursor
                // moveToNext starts before the first row. An empty cursor therefore leaves the map
                // unchanged, and null is returned in every case.
                while (cursor.moveToNext()) {
                    val key = cursor.getLong(0)
                    var values = map.get(key)
                    if (values == null) {
                        values = java.util.HashSet()
                        map.put(key, values)
                    }
                    // Column 1 becomes the pair's first string and column 2 its second.
                    values.add(app.events.KeyValuePair(cursor.getString(1), cursor.getString(2)))
                }
                return null
            }
        }
    }

    // The `when` statement inside `execute()` determines the behavior:
// *   If `caseId` is 16, it calls `(target as ClientHealthMetricsStore).loadClientMetrics()`.
// *   If `caseId` is 17, it calls `(target as EventStore).cleanUp()`.
// *   If `caseId` is 18, it calls `(target as Uploader).i.resetClientMetrics()`.
// *   Otherwise, it iterates through `(target as WorkInitializer).b.loadActiveContexts()` and schedules each context.
    override fun execute(): Any? {
        val caseId = this.caseId
        val obj = this.receiver
        when (caseId) {
            16 -> return (obj as com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore).loadClientMetrics()
            17 -> return (obj as com.google.android.datatransport.runtime.scheduling.persistence.EventStore).cleanUp()
            // Case 18 discards the reset's result and falls through to the shared null return.
            18 -> (obj as com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader).i.resetClientMetrics()
            else -> {
                // Every context returned by b's loadActiveContexts is passed to c's schedule with
                // the constant 1 as its second argument. An empty list schedules nothing.
                val workInitializer = obj as com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
                val iterator =
                    workInitializer.b.loadActiveContexts().iterator()
                while (iterator.hasNext()) {
                    workInitializer.c.schedule(
                        iterator.next() as com.google.android.datatransport.runtime.TransportContext,
                        1
                    )
                }
            }
        }
        // Case 18 and the default branch produce no value, so the critical section yields null for
        // them.
        return null
    }

    /**
     * The receiver carries the event payload. caseId picks which listener callback receives it,
     * after the payload is cast to that callback's parameter type.
     */
    override fun invoke(obj: Any) {
        val caseId = this.caseId
        val value = this.receiver
        when (caseId) {
            23 -> (obj as com.google.android.exoplayer2.Player.Listener).onAudioAttributesChanged(value as com.google.android.exoplayer2.audio.AudioAttributes)
            24 -> (obj as com.google.android.exoplayer2.Player.Listener).onTrackSelectionParametersChanged(
                value as com.google.android.exoplayer2.trackselection.TrackSelectionParameters
            )
            25 -> {
                // Case 25 does not pass its payload on directly; it forwards holder.a.P as the
                // metadata argument.
                val holder = value as com.google.android.exoplayer2.d0_2
                (obj as com.google.android.exoplayer2.Player.Listener).onMediaMetadataChanged(
                    holder.a.P
                )
            }
            26 -> (obj as com.google.android.exoplayer2.Player.Listener).onMetadata(value as com.google.android.exoplayer2.metadata.Metadata)
            27 -> (obj as com.google.android.exoplayer2.Player.Listener).onDeviceInfoChanged(value as com.google.android.exoplayer2.DeviceInfo)
            // Case 28 delivers cues. Any id outside 23 to 28 falls to the video-size callback, so
            // the payload must then be a VideoSize.
            28 -> (obj as com.google.android.exoplayer2.Player.Listener).onCues(value as com.google.android.exoplayer2.text.CueGroup)
            else -> (obj as com.google.android.exoplayer2.Player.Listener).onVideoSizeChanged(value as com.google.android.exoplayer2.video.VideoSize)
        }
    }

    /**
     * Whatever result comes back, the onboarding activity opens MainActivity and then finishes
     * itself, so it is removed from the back stack.
     */
    override fun onActivityResult(obj: Any?) {
        val onboardingActivity = this.receiver as com.jaltevo.app.onboarding.OnboardingActivity
        val activityResult = obj as androidx.activity.result.ActivityResult
        onboardingActivity.startActivity(
            android.content.Intent(
                onboardingActivity,
                com.jaltevo.app.main.MainActivity::class.java
            )
        )
        // finish comes after startActivity, so MainActivity has already been requested by the time
        // onboarding closes.
        onboardingActivity.finish()
    }

    // It handles insets for different components in various Fragments.
// In `NewHomeFragment`: It adjusts the top margin of the radio logo carousel
// and stores the new top in `carouselBaseTop`.
// In `NewsWebViewFragment`: It sets the top margin of a `WebView` (news web view).
// In `NewsPagerFragment`: It sets the top padding of the root coordinator layout.
// In `PlaylistListFragment`: It sets the top padding of a `CoordinatorLayout` (playlist list).
// In `ProgramListFragment`: It sets the top padding of another `CoordinatorLayout` (program list).
// In `RadioListFragment`: It sets the top padding of a `ConstraintLayout`.
// In `SearchFragment`: Only on the first call (tracked by `isReady`), it sets the top padding of
//     the `searchBar` to the status bar height and grows the bar's height by the same amount.
//     It then sets the padding of the `searchRecyclerView` so its content starts below the search bar.
// In `AutomaticLiveFragment`: It adds the top inset to the top margin of `backButtonAutomaticLive`.
// In `DarkModeFragment`: It sets the top padding of a `NestedScrollView`.
// In `ContentSubscribedFragment`: It sets the padding of a `CoordinatorLayout`.
// In `VerticaleRadioFragment`: It adjusts top margins for multiple views (`imgRadioVerticale`, `btnExitRadioVerticale`,
//     `btnMoreRadioVerticale`, `btnNotification`) and also sets the height of a `fakeStatusBarVerticale`.
// In `WebViewFragment`: It sets the top margin of a `WebView` (web view item news).
    override fun onApplyWindowInsets(
        view: android.view.View,
        windowInsetsCompat: androidx.core.view.WindowInsetsCompat,
    ): androidx.core.view.WindowInsetsCompat {
        // Branches read the top inset from one of two sources. Cases 12, 13, 8, 4, 5 and the
        // default use systemWindowInsetTop; cases 7, 10, 9, 0, 1 and 2 use
        // getInsets(systemBars()).top. Every path returns the incoming insets unchanged, so they
        // are not consumed here.
        val caseId = this.caseId
        val obj = this.receiver
        when (caseId) {
            12 -> {
                val fragment = obj as com.jaltevo.app.subscription.ContentSubscribedFragment
                val rootFragmentContentSubscribed =
                    R.id.rootFragmentContentSubscribed
                val rootLayout =
                    fragment.view!!.findViewById<android.view.View>(rootFragmentContentSubscribed) as androidx.coordinatorlayout.widget.CoordinatorLayout
                val startPaddingLayout =
                    fragment.view!!.findViewById<android.view.View>(rootFragmentContentSubscribed) as androidx.coordinatorlayout.widget.CoordinatorLayout
                val endPaddingLayout =
                    fragment.view!!.findViewById<android.view.View>(rootFragmentContentSubscribed) as androidx.coordinatorlayout.widget.CoordinatorLayout
                // Only the top padding changes. Start, end and bottom are read back from the same
                // root view, so they survive repeated passes, and the top is set rather than
                // added. An inset of 63 px therefore stays 63 px after any number of calls.
                rootLayout.setPadding(
                    startPaddingLayout.paddingStart,
                    windowInsetsCompat.systemWindowInsetTop,
                    endPaddingLayout.paddingEnd,
                    endPaddingLayout.paddingBottom
                )
            }
            13 -> {
                val verticaleRadioFragment =
                    obj as com.jaltevo.app.vertical.VerticaleRadioFragment
                // The marginTopVerticale dimension in pixels is the base for the four views below.
                // Each gets the inset plus that base; for example, a 24 px inset with a 16 px base
                // gives a 40 px top margin. The margin is recomputed from the base on each pass,
                // so repeated passes do not accumulate.
                val initialTopMarginPx =
                    verticaleRadioFragment.requireContext().dimensInPx(R.dimen.marginTopVerticale)
                val imgRadioVerticale = R.id.imgRadioVerticale
                val layoutParams = verticaleRadioFragment.view!!
                    .findViewById<android.widget.ImageView>(imgRadioVerticale)?.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                layoutParams.topMargin =
                    windowInsetsCompat.systemWindowInsetTop + initialTopMarginPx
                // Assigning the params back through setLayoutParams requests a new layout that
                // applies the changed margin.
                verticaleRadioFragment.view!!.findViewById<android.widget.ImageView>(
                    imgRadioVerticale
                )?.layoutParams = layoutParams
                val btnExitRadioVerticale = R.id.btnExitRadioVerticale
                val exitLayoutParams = verticaleRadioFragment.view!!
                    .findViewById<android.widget.ImageButton>(btnExitRadioVerticale).layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                exitLayoutParams.topMargin =
                    windowInsetsCompat.systemWindowInsetTop + initialTopMarginPx
                verticaleRadioFragment.view!!
                    .findViewById<android.widget.ImageButton>(btnExitRadioVerticale).layoutParams =
                    exitLayoutParams
                val btnMoreRadioVerticale = R.id.btnMoreRadioVerticale
                val moreLayoutParams = verticaleRadioFragment.view!!
                    .findViewById<android.widget.ImageView>(btnMoreRadioVerticale).layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                moreLayoutParams.topMargin =
                    windowInsetsCompat.systemWindowInsetTop + initialTopMarginPx
                verticaleRadioFragment.view!!.findViewById<android.widget.ImageView>(
                    btnMoreRadioVerticale
                ).layoutParams = moreLayoutParams
                val btnNotification = R.id.btnNotification
                val notificationLayoutParams = verticaleRadioFragment.view!!
                    .findViewById<com.jaltevo.app.account.notification.kebabNotification.NotificationButton>(
                        btnNotification
                    ).layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                notificationLayoutParams.topMargin =
                    windowInsetsCompat.systemWindowInsetTop + initialTopMarginPx
                verticaleRadioFragment.view!!
                    .findViewById<com.jaltevo.app.account.notification.kebabNotification.NotificationButton>(
                        btnNotification
                    ).layoutParams = notificationLayoutParams
                val fakeStatusBarVerticale =
                    R.id.fakeStatusBarVerticale
                val statusBarLayoutParams = verticaleRadioFragment.view!!
                    .findViewById<android.view.View>(fakeStatusBarVerticale).layoutParams
                // The placeholder's height is the inset alone, without the base margin, so its
                // height equals the top inset.
                statusBarLayoutParams.height = windowInsetsCompat.systemWindowInsetTop
                verticaleRadioFragment.view!!
                    .findViewById<android.view.View>(fakeStatusBarVerticale).layoutParams =
                    statusBarLayoutParams
            }
            8 -> {
                val searchFragment = obj as com.jaltevo.app.search.SearchFragment
                // isReady makes this block run only once per fragment. The bar's height is
                // increased by the inset rather than set to it, so without the flag a second pass
                // would add the inset again.
                if (!searchFragment.isReady) {
                    searchFragment.isReady = true
                    val searchBar = R.id.searchBar
                    searchFragment.view!!.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(
                        searchBar
                    )
                        .setPadding(0, windowInsetsCompat.systemWindowInsetTop, 0, 0)
                    val layoutParams = searchFragment.view!!
                        .findViewById<androidx.constraintlayout.widget.ConstraintLayout>(searchBar).layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                    // Example: a 56 px bar with a 24 px inset becomes 80 px tall with 24 px top
                    // padding, leaving 56 px for its content.
                    layoutParams.height = windowInsetsCompat.systemWindowInsetTop + layoutParams.height
                    searchFragment.view!!
                        .findViewById<androidx.constraintlayout.widget.ConstraintLayout>(searchBar).layoutParams =
                        layoutParams
                    val searchRecyclerView = R.id.searchRecyclerView
                    val recyclerView =
                        searchFragment.view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(
                            searchRecyclerView
                        )
                    // The list's top padding is the new bar height plus dpToPx(8), so its first
                    // item starts below the enlarged bar. Its bottom padding is the
                    // heightStickyPlayerOpen dimension in pixels, and its side padding is reset to
                    // 0.
                    val searchBarHeight = layoutParams.height
                    recyclerView.setPadding(
                        0,
                        searchBarHeight + searchFragment.requireContext().dpToPx(8).toInt(), 0,
                        searchFragment.requireContext().dimensInPx(R.dimen.heightStickyPlayerOpen)
                    )
                }
            }
            7 -> {
                val radioListFragment = obj as com.jaltevo.app.radioList.RadioListFragment
                val insets =
                    windowInsetsCompat.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars())
                val rootContentRadioList = R.id.rootContentRadioList
                val rootLayout =
                    radioListFragment.view!!.findViewById<android.view.View>(
                        rootContentRadioList
                    ) as androidx.constraintlayout.widget.ConstraintLayout
                val leftPaddingLayout =
                    radioListFragment.view!!.findViewById<android.view.View>(
                        rootContentRadioList
                    ) as androidx.constraintlayout.widget.ConstraintLayout
                val rightPaddingLayout =
                    radioListFragment.view!!.findViewById<android.view.View>(
                        rootContentRadioList
                    ) as androidx.constraintlayout.widget.ConstraintLayout
                // Left, right and bottom padding are read back from the root, so only the top is
                // replaced by the system-bar inset.
                rootLayout.setPadding(
                    leftPaddingLayout.paddingLeft,
                    insets.top,
                    rightPaddingLayout.paddingRight,
                    rightPaddingLayout.paddingBottom
                )
            }
            10 -> {
                val darkModeFragment = obj as com.jaltevo.app.settings.DarkModeFragment
                val insets =
                    windowInsetsCompat.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars())
                val rootFragmentDarkMode = R.id.rootFragmentDarkMode
                // All other padding on the scroll view is reset to 0 rather than kept.
                darkModeFragment.view!!
                    .findViewById<androidx.core.widget.NestedScrollView>(rootFragmentDarkMode)
                    .setPadding(0, insets.top, 0, 0)
            }
            9 -> {
                val automaticLiveFragment = obj as com.jaltevo.app.settings.AutomaticLiveFragment
                val insets =
                    windowInsetsCompat.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars())
                val backButtonAutomaticLive = R.id.backButtonAutomaticLive
                val layoutParams = automaticLiveFragment.view!!
                    .findViewById<android.widget.ImageButton>(
                        backButtonAutomaticLive
                    ).layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                // The existing params object is edited in place. Start, end and bottom margins are
                // kept, and the top becomes the inset plus dpToPx(16), recomputed from the inset
                // on each pass.
                val marginStart = layoutParams.marginStart
                layoutParams.setMargins(
                    marginStart,
                    insets.top + automaticLiveFragment.requireContext().dpToPx(16).toInt(),
                    layoutParams.marginEnd, layoutParams.bottomMargin
                )
                return windowInsetsCompat
            }
            0 -> {
                val newHomeFragment = obj as com.jaltevo.app.newHome.NewHomeFragment
                // The carousel top is the system-bar inset plus 5 converted by toPx. It is stored
                // in topInset on every pass, so that field always holds the latest value.
                val carouselTop =
                    windowInsetsCompat.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars()).top + 5.toPx
                val previousCarouselTop = newHomeFragment.topInset
                newHomeFragment.topInset = carouselTop
                val radioLogoCarouselNewHome =
                    R.id.radioLogoCarouselNewHome
                val recyclerView =
                    newHomeFragment.view!!.findViewById<View>(radioLogoCarouselNewHome) as androidx.recyclerview.widget.RecyclerView
                val layoutParams =
                    recyclerView.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                // The side and bottom margins are the carousel's own current values. The as? cast
                // falls back to 0 for any margin whose params are not MarginLayoutParams.
                val leftMarginView =
                    newHomeFragment.view!!.findViewById<android.view.View>(
                        radioLogoCarouselNewHome
                    ) as androidx.recyclerview.widget.RecyclerView
                val marginLeft =
                    (leftMarginView.layoutParams as? android.view.ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
                val rightMarginView =
                    newHomeFragment.view!!.findViewById<android.view.View>(
                        radioLogoCarouselNewHome
                    ) as androidx.recyclerview.widget.RecyclerView
                val marginRight =
                    (rightMarginView.layoutParams as? android.view.ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
                val bottomMarginView =
                    newHomeFragment.view!!.findViewById<android.view.View>(
                        radioLogoCarouselNewHome
                    ) as androidx.recyclerview.widget.RecyclerView
                val marginBottom =
                    (bottomMarginView.layoutParams as? android.view.ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                // Only the top margin takes carouselTop. It replaces the old value rather than
                // adding to it, so repeated passes give the same result for the same inset.
                layoutParams.setMargins(
                    marginLeft,
                    carouselTop,
                    marginRight,
                    marginBottom
                )
                // Reassigning the params requests a layout, so the new top margin takes effect.
                recyclerView.layoutParams = layoutParams
                return windowInsetsCompat
            }
            1 -> {
                val newsWebViewFragment = obj as com.jaltevo.app.news.NewsWebViewFragment
                val insets =
                    windowInsetsCompat.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars())
                val webViewNews = R.id.webViewNews
                val layoutParams =
                    newsWebViewFragment.view!!.findViewById<android.webkit.WebView>(
                        webViewNews
                    ).layoutParams as android.widget.FrameLayout.LayoutParams
                // The WebView's params must be FrameLayout.LayoutParams for this cast to succeed.
                // The side and bottom margins are reset to 0 and the top takes the system-bar
                // inset.
                layoutParams.setMargins(
                    0,
                    insets.top,
                    0, 0
                )
                newsWebViewFragment.view!!.findViewById<android.webkit.WebView>(webViewNews).layoutParams =
                    layoutParams
            }
            2 -> {
                val newsPagerFragment = obj as com.jaltevo.app.news.pager.NewsPagerFragment
                val insets =
                    windowInsetsCompat.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars())
                val rootFragmentNews = R.id.rootFragmentNews
                val rootLayout =
                    newsPagerFragment.view!!.findViewById<View>(
                        rootFragmentNews
                    ) as androidx.coordinatorlayout.widget.CoordinatorLayout
                val leftPaddingLayout =
                    newsPagerFragment.view!!.findViewById<View>(
                        rootFragmentNews
                    ) as androidx.coordinatorlayout.widget.CoordinatorLayout
                val rightPaddingLayout =
                    newsPagerFragment.view!!.findViewById<View>(
                        rootFragmentNews
                    ) as androidx.coordinatorlayout.widget.CoordinatorLayout
                val bottomPaddingLayout =
                    newsPagerFragment.view!!.findViewById<View>(
                        rootFragmentNews
                    ) as androidx.coordinatorlayout.widget.CoordinatorLayout
                // Left, right and bottom padding are read back from the root, so only the top is
                // replaced by the system-bar inset.
                rootLayout.setPadding(
                    leftPaddingLayout.paddingLeft,
                    insets.top,
                    rightPaddingLayout.paddingRight,
                    bottomPaddingLayout.paddingBottom
                )
            }
            4 -> {
                val playlistListFragment = obj as com.jaltevo.app.playlist.list.PlaylistListFragment
                val rootFragmentPlaylistList = R.id.rootFragmentPlaylistList
                val rootLayout =
                    playlistListFragment.view!!.findViewById<View>(
                        rootFragmentPlaylistList
                    ) as androidx.coordinatorlayout.widget.CoordinatorLayout
                val startPaddingLayout =
                    playlistListFragment.view!!.findViewById<View>(
                        rootFragmentPlaylistList
                    ) as androidx.coordinatorlayout.widget.CoordinatorLayout
                val endPaddingLayout =
                    playlistListFragment.view!!.findViewById<View>(
                        rootFragmentPlaylistList
                    ) as androidx.coordinatorlayout.widget.CoordinatorLayout
                val bottomPaddingLayout =
                    playlistListFragment.view!!.findViewById<View>(
                        rootFragmentPlaylistList
                    ) as androidx.coordinatorlayout.widget.CoordinatorLayout
                // Relative start and end padding plus the bottom padding are kept, and the top
                // becomes systemWindowInsetTop.
                rootLayout.setPadding(
                    startPaddingLayout.paddingStart,
                    windowInsetsCompat.systemWindowInsetTop,
                    endPaddingLayout.paddingEnd,
                    bottomPaddingLayout.paddingBottom
                )
            }
            5 -> {
                val programListFragment = obj as com.jaltevo.app.program.ProgramListFragment
                val rootFragmentRadioProgram = R.id.rootFragmentRadioProgram
                val rootLayout =
                    programListFragment.view!!.findViewById<View>(
                        rootFragmentRadioProgram
                    ) as androidx.coordinatorlayout.widget.CoordinatorLayout
                val leftPaddingLayout =
                    programListFragment.view!!.findViewById<View>(
                        rootFragmentRadioProgram
                    ) as androidx.coordinatorlayout.widget.CoordinatorLayout
                val rightPaddingLayout =
                    programListFragment.view!!.findViewById<View>(
                        rootFragmentRadioProgram
                    ) as androidx.coordinatorlayout.widget.CoordinatorLayout
                val bottomPaddingLayout =
                    programListFragment.view!!.findViewById<View>(
                        rootFragmentRadioProgram
                    ) as androidx.coordinatorlayout.widget.CoordinatorLayout
                // Left, right and bottom padding are kept, and the top becomes
                // systemWindowInsetTop on each pass.
                rootLayout.setPadding(
                    leftPaddingLayout.paddingLeft,
                    windowInsetsCompat.systemWindowInsetTop,
                    rightPaddingLayout.paddingRight,
                    bottomPaddingLayout.paddingBottom
                )
            }
            else -> {
                // Every case id not matched above, such as 3, 6 or 11, lands here, so its receiver
                // must be a WebViewFragment.
                val webViewFragment = obj as com.jaltevo.app.webview.WebViewFragment
                val webViewItemNews = R.id.webViewItemNews
                val layoutParams =
                    webViewFragment.view!!.findViewById<android.webkit.WebView>(
                        webViewItemNews
                    ).layoutParams as android.widget.FrameLayout.LayoutParams
                layoutParams.setMargins(
                    0,
                    windowInsetsCompat.systemWindowInsetTop,
                    0, 0
                )
                webViewFragment.view!!.findViewById<android.webkit.WebView>(webViewItemNews).layoutParams =
                    layoutParams
            }
        }
        return windowInsetsCompat
    }

    /**
     * The task's outcome is not inspected. Success and failure take the same path, chosen only by
     * the ad flag and the consent check.
     */
    override fun onComplete(task: com.google.android.gms.tasks.Task<Any?>) {
        val splashActivity = this.receiver as com.jaltevo.app.splash.SplashActivity
        // Ads are awaited only when they are enabled and no consent still needs collecting.
        // Otherwise the splash moves to the next screen at once and finishes.
        if (com.jaltevo.app.Configuration.isAdEnabled && !com.jaltevo.app.DidomiManager.shouldConsentBeCollected()) {
            val addApptrManager = com.jaltevo.app.AddApptrManager
            addApptrManager.addListener(splashActivity)
            // SplashTimeoutStarter is launched in the activity's adTimeoutScope, so its lifetime
            // follows that scope.
            splashActivity.adTimeoutScope.launch { app.splash.SplashTimeoutStarter(splashActivity).start() }
            // The listener is added before this check, so an interstitial that is already
            // available is handled by calling onAdLoaded directly rather than waiting for a
            // callback.
            if (addApptrManager.hasInterstitialAd()) {
                splashActivity.onAdLoaded()
            }
        } else {
            splashActivity.navigateNext()
            splashActivity.finish()
        }
    }

    // This method is called when the user sets a new time in the TimePickerDialog.
// It calls `presenter.onClickNewHour(calendar)` in `QectListFragment` to handle the new hour selection.
    override fun onTimeSet(timePickerDialog: com.wdullaer.materialdatetimepicker.time.TimePickerDialog?, hourOfDay: Int, minute: Int, second: Int) {
        (this.receiver as com.jaltevo.app.qect.QectListFragment).presenter.onClickNewHour(
            GregorianCalendar().apply {
                set(GregorianCalendar.HOUR_OF_DAY, hourOfDay)
                set(GregorianCalendar.MINUTE, minute)
            }
        )
    }
}
