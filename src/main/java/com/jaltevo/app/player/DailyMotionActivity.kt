/*
 * Plays a Dailymotion video full screen and, outside the plain-URL case, reports playback to
 * Youbora and to a streaming tagger. onCreate reads the intent: a video URL is loaded straight
 * away, otherwise an IO coroutine resolves the radio and picks the replay-by-id, replay or
 * live/web-radio setup in that order. Each setup fills the shared schedule, content, replay and
 * people fields, then on the main thread builds the tagger before calling initRadioUi or
 * initReplayUi, which wire the Youbora plugin and load the video id. Player events come back
 * through onEventReceived as PLAY, PAUSE or STOP notifications, and finish releases the player and
 * sends a last STOP.
 */
package com.jaltevo.app.player

import android.os.Build
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.dailymotion.android.player.sdk.PlayerWebView
import com.dailymotion.android.player.sdk.TCF2Handler
import com.dailymotion.android.player.sdk.events.ErrorEvent
import com.dailymotion.android.player.sdk.events.PlayerEvent
import com.jaltevo.app.Configuration
import com.jaltevo.app.DidomiManager
import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.account.Session
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.detail.sound.DetailSoundRepository
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.launchIo
import com.jaltevo.app.extension.logd
import com.jaltevo.app.extension.visible
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.mobile.getFullName
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.utils.getRadioName
import com.npaw.youbora.lib6.YouboraLog
import com.npaw.youbora.lib6.dailymotion.DailymotionAdapter
import com.npaw.youbora.lib6.plugin.Options
import com.npaw.youbora.lib6.plugin.Plugin

import fr.evdevio.streamingtagkotlin.Tag
import fr.evdevio.streamingtagkotlin.enumeration.ConsentType
import fr.evdevio.streamingtagkotlin.enumeration.EventState
import fr.evdevio.streamingtagkotlin.enumeration.StreamingType
import fr.evdevio.streamingtagkotlin.taggers.StreamingTagger
import fr.evdevio.streamingtagkotlin.taggers.manual.LiveStreamingTagger
import fr.evdevio.streamingtagkotlin.taggers.manual.ReplayStreamingTagger

import kotlinx.android.synthetic.main.activity_dailymotion_player.*

class DailyMotionActivity : AppCompatActivity(), PlayerWebView.EventListener {

    // Set on the IO coroutine in onCreate from the intent slug, and null when no slug was given or
    // no radio matched it.
    var radio: Radio? = null
    private var schedule: Schedule? = null
    var content: Content? = null
    private var videoUrl: String? = null
    var replayId: String? = null
    var replay: Replay? = null
    // Hosts of the current content, built from content.peopleIdList; ids that are absent from the
    // people map are dropped.
    private var people: ArrayList<People>? = null
    // True after initRadioUi and false after initReplayUi; onEventReceived uses it to report a
    // "pause" event as STOP for live streams and as PAUSE for replays.
    private var radioMode = false

    // Keys of the intent extras read in onCreate.
    companion object {
        const val keyRadio = "keyRadio"
        const val keyReplay = "keyReplay"
        const val keyVideoUrl = "videoUrl"
        const val keyReplayId = "keyReplayId"
        const val keyContent = "keyContent"

        // Category title, main tag title and the joined tag titles, used as the last tagging level
        @JvmStatic
        fun buildContentLabels(content: Content?): String {
            // Each present part keeps a trailing space. For example, category "Music", main tag
            // "Rock" and tags ["A", "B"] give "Music Rock A, B", while a null content gives an
            // empty label.
            val categoryLabel = content?.categorizable?.let { "${it.title} " } ?: ""
            val mainTagLabel = content?.mainTag?.let { "${it.title} " } ?: ""
            val tagLabels = content?.tagList?.joinToString(", ") { it.title } ?: ""
            return "$categoryLabel$mainTagLabel$tagLabels"
        }
    }

    // Lazy, so the Tag is only built when the first tagger is created.
    val tag: Tag by lazy { Tag(this) }

    // Null until a setup path builds it, and reset to null by finish and by a foreign
    // "videochange"; while it is null, notifyStreamingEvent forwards nothing.
    var tagger: StreamingTagger? = null
    // Last state passed to notifyStreamingEvent; "videochange" reads it so that it does not send a
    // second STOP.
    private var state: EventState? = null
    // When non-null, the replay position callback returns this value instead of the player
    // position; it is only 0 during the "video_start" notification.
    var startToPlay: Int? = null

    @Suppress("Deprecation")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dailymotion_player)
        val radioSlug = intent?.getStringExtra(keyRadio)
        videoUrl = intent?.getStringExtra(keyVideoUrl)
        // A direct video URL skips consent loading, radio resolution, tagging, Youbora and screen
        // tracking, and only loads the player and wires the exit button.
        if (videoUrl == null) {
            replayId = intent?.getStringExtra(keyReplayId)
            // API 33 and above use the typed getParcelableExtra, and older releases the untyped
            // overload, which is why the deprecation warning is suppressed.
            replay = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent?.getParcelableExtra(keyReplay, Replay::class.java) else
                intent?.getParcelableExtra(keyReplay)
            content = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent?.getParcelableExtra(keyContent, Content::class.java) else
                intent?.getParcelableExtra(keyContent)
            // Loads the stored consent string through the SDK's TCF2Handler; here it is only
            // logged.
            val consentManager = TCF2Handler()
            val consents = consentManager.loadConsentString(this)
            logd("didLoadConsentString", consents.toString())
            // ScheduleManager and the repository are suspend calls, so they run on IO, and each
            // setup path switches back with withContextMain for UI work.
            launchIo {
                radio = radioSlug?.let { ScheduleManager.getRadio(it) }
                when {
                    replayId != null -> setupReplayIdVideo()
                    replay != null -> setupReplayVideo(radio)
                    else -> setupLiveOrWebRadio(radio, radioSlug)
                }
            }
            SwitchFirebaseAnalytics.trackScreen(this, SwitchFirebaseAnalytics.ScreenName.PlayerVideo)
        } else {
            dailymotionPlayer.setFullscreenButton(true)
            dailymotionPlayer.settings.javaScriptEnabled = true
            // The player takes only the last path segment as the video id, so ".../video/x7abc"
            // loads "x7abc".
            dailymotionPlayer.load(
                mapOf("video" to videoUrl?.substringAfterLast("/"))
            )

            btnExitVideo.setOnClickListener {
                finish()
            }
        }
    }

    // Resolves the next schedule for the slug and the content it maps to, then builds the live
    // tagger and UI, or finishes when the stream cannot be described.
    suspend fun setupLiveOrWebRadio(radio: Radio?, radioSlug: String?) {
        val triple = radioSlug?.let {
            ScheduleManager.nextSchedule(it)
        }
        // Of the triple returned by nextSchedule, only the first (schedule) and third (content)
        // elements are used here.
        schedule = triple?.first
        content = triple?.third
        people = ScheduleManager.getPeople().let { map ->
            content?.peopleIdList?.mapNotNull { map[it] }?.let { ArrayList(it) }
        }

        // Because && binds tighter than ||, this finishes when the radio is null, or when schedule
        // or content is missing on a non-WebRadio. A web radio with no schedule therefore still
        // plays.
        if (radio == null || (schedule == null || content == null) && radio.type !is Radio.Type.WebRadio) {
            withContextMain { finish() }
        } else {
            // Verbose Youbora logging is turned on only in the preprod environment.
            if (Configuration.networkEnvironment is NetworkManager.Env.Preprod) {
                YouboraLog.setDebugLevel(YouboraLog.Level.VERBOSE)
            }
            // The tagger is assigned before initRadioUi registers the event listener, so the first
            // player events already find a tagger.
            withContextMain {
                tagger = streamingTagger()
                initRadioUi(radioSlug)
            }
        }
    }

    // Sets up the live player screen and a Youbora plugin whose options describe the radio stream,
    // then loads the live video id.
    fun initRadioUi(radioSlug: String?) {
        hideSystemBars()
        radioMode = true
        btnExitVideo.setOnClickListener { finish() }
        dailymotionPlayer.setFullscreenButton(true)
        dailymotionPlayer.settings.javaScriptEnabled = true
        // This activity receives both the player events and the Youbora adapter events, and both
        // go to onEventReceived.
        dailymotionPlayer.setEventListener(this)

        val options: Options = Options()
        options.accountCode = "YOUR_YOUBORA_ACCOUNT_CODE"
        val plugin = Plugin(options, applicationContext)
        plugin.setActivity(this)

        val adapter = DailymotionAdapter(dailymotionPlayer)
        adapter.listener = this

        plugin.options.apply {
            // Without a schedule, as on a web radio, the duration reported is 0.0.
            setContentDuration(schedule?.durationInMillis?.toDouble() ?: 0.0)
            setContentIsLive(true)
            setContentResource(radio?.videoLive)
            setContentChannel(radio?.parentSlug ?: radio?.slug)
            setContentPlaybackType("live")
            // Content with no category, or no content at all, reports the genre "webradio".
            content?.categorizable?.let { setContentGenre(it.title) } ?: setContentGenre("webradio")
            setContentId(radio?.revoId)
            setProgram(content?.title ?: radio?.title)
            setContentTitle(radio?.title)
            setContentCustomDimension1(radio?.videoLive?.substringAfterLast("/"))
            setContentCustomDimension2(content?.revoId ?: radio?.revoId)
            // The hosts' names are only sent for the Live radio type.
            if (radio?.type is Radio.Type.Live) {
                setContentCustomDimension5(people?.getFullName(", "))
            }
            setAppName(getRadioName())
            setAppReleaseVersion("5.7.6 (1500084)")
        }
        // The adapter is attached after every option has been set on the plugin.
        plugin.setAdapter(adapter)

        val videoUrl = radio?.videoLive
        // When the radio has no live video URL, nothing is loaded into the player.
        if (videoUrl != null) {
            logd("--LiveUrl--", videoUrl)
            dailymotionPlayer.load(mapOf("video" to videoUrl.substringAfterLast("/")))
        }
    }

    // Mirrors initRadioUi for a replay: the options come from the replay, are not live, and fall
    // back to the genre "replayvideo".
    fun initReplayUi() {
        hideSystemBars()
        radioMode = false
        btnExitVideo.setOnClickListener { finish() }
        dailymotionPlayer.setFullscreenButton(true)
        dailymotionPlayer.settings.javaScriptEnabled = true
        dailymotionPlayer.setEventListener(this)

        val options: Options = Options()
        options.accountCode = "YOUR_YOUBORA_ACCOUNT_CODE"
        val plugin = Plugin(options, applicationContext)
        plugin.setActivity(this)

        val adapter = DailymotionAdapter(dailymotionPlayer)
        adapter.listener = this

        plugin.options.apply {
            // The duration is passed as null when the replay or its duration is missing.
            setContentDuration(replay?.duration?.toDouble())
            setContentIsLive(false)
            setContentResource(replay?.dailymotion)
            setContentChannel(radio?.parentSlug ?: radio?.slug)
            setContentPlaybackType("replay")
            content?.categorizable?.let { setContentGenre(it.title) } ?: setContentGenre("replayvideo")
            setContentId(replay?.revoId)
            setProgram(content?.title ?: radio?.title)
            setContentTitle(replay?.title)
            setContentCustomDimension1(replay?.dailymotion?.substringAfterLast("/"))
            // Falls back to the radio only when there is no content at all
            setContentCustomDimension2(replay?.revoId ?: content.let { if (it != null) it.revoId else radio?.revoId })
            setContentCustomDimension5(people?.getFullName(", "))
            setAppName(getRadioName())
            setAppReleaseVersion("5.7.6 (1500084)")
        }
        plugin.setAdapter(adapter)

        // Loads only when the replay has a Dailymotion URL, again using its last path segment as
        // the id.
        val videoUrl = replay?.dailymotion
        if (videoUrl != null) {
            logd("--ReplayUrl--", videoUrl)
            dailymotionPlayer.load(mapOf("video" to videoUrl.substringAfterLast("/")))
        }
    }

    // Uses the replay and content from the intent extras; the hosts are resolved first, and the
    // tagger and UI are only set up when radio, content and replay are all present.
    suspend fun setupReplayVideo(radio: Radio?) {
        people = ScheduleManager.getPeople().let { map ->
            content?.peopleIdList?.mapNotNull { map[it] }?.let { ArrayList(it) }
        }
        if (radio == null || content == null || replay == null) {
            // Do nothing
        } else {
            withContextMain {
                tagger = getVideoReplayStreamingTagger()
                initReplayUi()
            }
        }
    }

    // Fetches the replay by id and picks the first content whose replayLocalId equals the replay's
    // programId; these values replace any replay or content extras.
    suspend fun setupReplayIdVideo() {
        // The field is a mutable var, so it is copied locally before use and the method returns
        // when it is null.
        val replayId = replayId ?: return
        val people = ScheduleManager.getPeople()
        val repository = DetailSoundRepository()
        replay = repository.getReplayById(replayId)
        content = ScheduleManager.getContent().values.firstOrNull { it.replayLocalId == replay?.programId }
        this.people = content?.peopleIdList?.mapNotNull { people[it] }?.let { ArrayList(it) }
        withContextMain {
            tagger = getVideoReplayStreamingTagger()
            initReplayUi()
        }
    }

    // The position callback reports seconds: a player position of 83500 ms gives 83, and during
    // "video_start" startToPlay forces 0. The multi-level list holds, in order, an empty entry,
    // the mode, the audio live URL, the station name, the version, a logged-in label and the
    // content labels.
    fun getVideoReplayStreamingTagger(): ReplayStreamingTagger{
        // withConsentType gives back the replay builder type for the replay-only calls that follow.
        return tag.replayStreamingTaggerBuilder()
            .withSerial(Configuration.evdevioId)
            .withAuthUrl(NetworkManager.hostUrl(SwitchApplication.get().getString(R.string.authUrl)))
            .withConsentType(if (DidomiManager.isEvdevioAccepted()) ConsentType.OPT_IN else ConsentType.OPT_OUT)
            .withStreamName(replay?.title ?: "")
            .withStreamCategory(StreamingType.REPLAY.name)
            .withMediaProvider("app-sample-station")
            .withStreamLength(replay?.duration ?: 0)
            .withPositionCallback {
                // Playback position reported to the tagger
                startToPlay ?: (dailymotionPlayer.position / 1000).toInt()
            }
            .withLevel1(SwitchApplication.get().getString(R.string.app_name).replace("_", " "))
            .withLevel2(radio?.title ?: "")
            .withLevel3(content?.title ?: "")
            .withLevel5("video")
            .withMultiLevels(mutableListOf(
                "",
                "unitaire",
                radio?.audioLive ?: "",
                "Sample Station",
                "5.7.6",
                if (Session.isLoggedIn()) "logué" else "non logué",
                buildContentLabels(content)))
            .withMediaDiffMode(DiffMode.StreamingPodcast.title)
            .withMediaChannel(radio?.revoId ?: "")
            .withMediaContentId(replay?.revoId ?: "").build()
    }

    // Chooses the builder by radio type and returns null for any other type, in which case
    // notifyStreamingEvent forwards nothing.
    fun streamingTagger(): StreamingTagger? {
        return when (radio?.type) {
            is Radio.Type.Live -> {
                // For a live radio, the content title is the stream name and level 3, the content
                // labels close the multi-level list, and the media content id comes from the
                // content.
                tag.liveStreamingTaggerBuilder()
                    .withSerial(Configuration.evdevioId)
                    .withAuthUrl(NetworkManager.hostUrl(SwitchApplication.get().getString(R.string.authUrl)))
                    .withConsentType(if (DidomiManager.isEvdevioAccepted()) ConsentType.OPT_IN else ConsentType.OPT_OUT)
                    .withStreamName(content?.title ?: "")
                    .withStreamCategory(StreamingType.LIVE.name)
                    .withMediaProvider("app-sample-station")
                    .withLevel1(SwitchApplication.get().getString(R.string.app_name).replace("_", " "))
                    .withLevel2(radio?.title ?: "")
                    .withLevel3(content?.title ?: "")
                    .withLevel5("video")
                    .withMultiLevels(mutableListOf(
                        "",
                        "live",
                        radio?.audioLive ?: "",
                        "Sample Station",
                        "5.7.6",
                        if (Session.isLoggedIn()) "logué" else "non logué",
                        buildContentLabels(content)))
                    .withMediaDiffMode("Live")
                    .withMediaChannel(radio?.revoId ?: "")
                    .withMediaContentId(content?.revoId ?: "").build()
            }
            is Radio.Type.WebRadio -> {
                // For a web radio, the stream name is the radio title with newlines removed, so
                // "Jazz\nNight" becomes "JazzNight". There is no level 3 and no content labels,
                // and the radio revoId serves both as channel and as content id.
                tag.liveStreamingTaggerBuilder()
                    .withSerial(Configuration.evdevioId)
                    .withAuthUrl(NetworkManager.hostUrl(SwitchApplication.get().getString(R.string.authUrl)))
                    .withConsentType(if (DidomiManager.isEvdevioAccepted()) ConsentType.OPT_IN else ConsentType.OPT_OUT)
                    .withStreamName(radio?.title?.filterNot { it == '\n' } ?: "")
                    .withStreamCategory(StreamingType.LIVE.name)
                    .withMediaProvider("app-sample-station")
                    .withLevel1(SwitchApplication.get().getString(R.string.app_name).replace("_", " "))
                    .withLevel2(radio?.title ?: "")
                    .withLevel5("video")
                    .withMultiLevels(mutableListOf(
                        "",
                        "live",
                        radio?.videoLive ?: "",
                        "",
                        "5.7.6",
                        if (Session.isLoggedIn()) "logué" else "non logué"))
                    .withMediaDiffMode(DiffMode.Live.title)
                    .withMediaChannel(radio?.revoId ?: "")
                    .withMediaContentId(radio?.revoId ?: "").build()
            }
            else -> null
        }
    }

    // Hides the status and navigation bars, and a swipe brings them back only for a moment.
    private fun hideSystemBars() {
        val windowInsetsController: WindowInsetsControllerCompat = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    // The state is recorded even without a tagger. There are two branches because notifyEvent is
    // called on each concrete tagger type.
    fun notifyStreamingEvent(state: EventState) {
        this.state = state
        when (val currentTagger = tagger) {
            is LiveStreamingTagger -> currentTagger.notifyEvent(state)
            is ReplayStreamingTagger -> currentTagger.notifyEvent(state)
            else -> {}
        }
    }

    // Called by the exit button, an error event and a failed live setup. The player is released,
    // then STOP is sent, and the tagger is cleared so that later events are not forwarded.
    override fun finish() {
        dailymotionPlayer.release()
        notifyStreamingEvent(EventState.STOP)
        tagger = null
        super.finish()
    }

    // Swaps the player between full height in landscape and full width in portrait; a size of 0
    // lets the ConstraintLayout constraints decide that dimension.
    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            android.content.res.Configuration.ORIENTATION_LANDSCAPE -> {
                val params: ConstraintLayout.LayoutParams = dailymotionPlayer.layoutParams as ConstraintLayout.LayoutParams
                params.width = 0
                params.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                dailymotionPlayer.layoutParams = params
            }
            android.content.res.Configuration.ORIENTATION_PORTRAIT -> {
                val params: ConstraintLayout.LayoutParams = dailymotionPlayer.layoutParams as ConstraintLayout.LayoutParams
                params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                params.height = 0
                dailymotionPlayer.layoutParams = params
            }
        }
    }

    // Dailymotion events arrive as string names, and unknown names are ignored.
    override fun onEventReceived(event: PlayerEvent) {
        logd("--DailymotionActivity--", "event = ${event.name}")
        when (event.name) {
            "ad_start" -> adTitleTextView.visible()
            "ad_end" -> adTitleTextView.gone()
            "error" -> {
                // An "error" event that is not an ErrorEvent is ignored.
                val errorEvent = event as? ErrorEvent ?: return
                Toast.makeText(
                    this,
                    "${errorEvent.title}\n${errorEvent.message}",
                    Toast.LENGTH_LONG
                ).show()
                finish()
            }
            "video_start" -> {
                // Makes the replay position callback report 0 for the first PLAY, then restores
                // the player position for later events.
                startToPlay = 0
                notifyStreamingEvent(EventState.PLAY)
                startToPlay = null
            }
            "seeked", "play" -> notifyStreamingEvent(EventState.PLAY)
            "seeking" -> notifyStreamingEvent(EventState.PAUSE)
            "video_end" -> notifyStreamingEvent(EventState.STOP)
            "pause" -> if (radioMode) {
                notifyStreamingEvent(EventState.STOP)
            } else {
                notifyStreamingEvent(EventState.PAUSE)
            }
            "videochange" -> {
                // The tagging stops once the player switches to another video than ours
                val videoId = replay?.dailymotion?.substringAfterLast("/") ?: radio?.videoLive?.substringAfterLast("/")
                // A null payload or a missing video id leaves this null, which is treated as a
                // different video. For example, with our id "x7abc", a payload naming only "x9def"
                // stops the tagging.
                val newContentName = videoId?.let { event.payload?.contains(it) }
                if (newContentName != true) {
                    // STOP is only sent if it was not the last state already sent.
                    if (state != EventState.STOP) {
                        notifyStreamingEvent(EventState.STOP)
                    }
                    tagger = null
                }
            }
        }
    }

    override fun onPause() {
        // The web view is paused before the activity and resumed after it.
        dailymotionPlayer.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        dailymotionPlayer.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Hides the bars again whenever the window regains focus, since the swipe only shows them
        // for a moment.
        if (hasFocus) {
            hideSystemBars()
        }
    }
}
