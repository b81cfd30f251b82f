/*
 * Extension helpers that read app-specific extras from MediaMetadataCompat and
 * MediaDescriptionCompat, turn durations and release dates into display text, and build
 * streaming-measurement taggers. streamingTagger reads the media type extra and hands off to one
 * of four builders: web radio, live with a schedule id, live without one, or replay. Every builder
 * takes the same serial, auth URL and consent type, and an eight-entry positional multi-level
 * list. They also read process-wide state: the GoPlayer music source, DidomiManager consent and
 * the Session login flag. Their values therefore reflect the moment the tagger is built.
 */
package com.jaltevo.app.player.goplayer

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.jaltevo.app.Configuration
import com.jaltevo.app.DidomiManager
import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.account.Session
import com.jaltevo.app.download.DownloadManager
import com.jaltevo.app.extension.logd
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.player.DiffMode
import com.jaltevo.goplayer.settings.GoPlayer

import fr.evdevio.streamingtagkotlin.Tag
import fr.evdevio.streamingtagkotlin.enumeration.ConsentType
import fr.evdevio.streamingtagkotlin.enumeration.StreamingType
import fr.evdevio.streamingtagkotlin.taggers.StreamingTagger
import fr.evdevio.streamingtagkotlin.taggers.manual.LiveStreamingTagger
import fr.evdevio.streamingtagkotlin.taggers.manual.ReplayStreamingTagger

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlin.math.floor

/**
 * The receiver is nullable, so null metadata or a null description gives null instead of throwing.
 */
fun MediaMetadataCompat?.mediaId(): String? {
    return this?.description?.mediaId
}

fun MediaMetadataCompat.contentId(): String? {
    return getString("com.jaltevo.switch.media.radio.content.id.key")
}

/**
 * A null receiver returns null; so does a key that was never set.
 */
fun MediaMetadataCompat?.contentRevoId(): String? {
    return this?.getString("com.jaltevo.switch.media.radio.content.revoid.key")
}

/**
 * The stored long is compared with an enum ordinal, so the enum order must match the order the
 * writer used when storing the type. getLong gives 0 for a missing key, so untyped metadata
 * matches whichever RtlMediaType has ordinal 0.
 */
fun MediaMetadataCompat?.isRoot() = this != null && (getLong("com.jaltevo.switch.media.type.key").toInt() == SwitchMusicSource.RtlMediaType.ROOT.ordinal)
fun MediaMetadataCompat?.isContent() = this != null && (getLong("com.jaltevo.switch.media.type.key").toInt() == SwitchMusicSource.RtlMediaType.CONTENT.ordinal)
fun MediaMetadataCompat?.isLive() = this != null && (getLong("com.jaltevo.switch.media.type.key").toInt() == SwitchMusicSource.RtlMediaType.LIVE.ordinal)
fun MediaMetadataCompat?.isQect() = this != null && (getLong("com.jaltevo.switch.media.type.key").toInt() == SwitchMusicSource.RtlMediaType.QECT.ordinal)
fun MediaMetadataCompat?.isReplay() = this != null && (getLong("com.jaltevo.switch.media.type.key").toInt() == SwitchMusicSource.RtlMediaType.REPLAY.ordinal)
fun MediaMetadataCompat?.isWebRadio() = this != null && (getLong("com.jaltevo.switch.media.type.key").toInt() == SwitchMusicSource.RtlMediaType.WEB_RADIO.ordinal)

fun MediaMetadataCompat?.radioId(): String? {
    return this?.getString("com.jaltevo.switch.media.radio.key")
}

fun MediaMetadataCompat?.scheduleId(): String? {
    return this?.getString("com.jaltevo.switch.media.radio.schedule.id.key")
}

/**
 * Position 0 and speed 1 are fixed; the default state 0 is PlaybackStateCompat.STATE_NONE.
 */
fun createPlaybackState(@PlaybackStateCompat.State state: Int = 0): PlaybackStateCompat {
    return PlaybackStateCompat.Builder()
        .setState(state, 0L, 1f)
        .build()
}

/**
 * Null metadata yields 1L, but metadata without the duration key yields 0 from getLong.
 */
fun MediaMetadataCompat?.duration() = this?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 1L

// "<categorizable> <main tag> <tag1, tag2, ...>"
fun buildContentSummary(content: Content?): String {
    // Each part is skipped when null, and the first two carry a trailing space: categorizable "A",
    // main tag "B" and tags x and y give "A B x, y". A null content gives "".
    return (content?.categorizable?.let { "${it.title} " } ?: "") +
        (content?.mainTag?.let { "${it.title} " } ?: "") +
        (content?.tagList?.joinToString(separator = ", ") { it.title } ?: "")
}

/**
 * Builds the replay tagger; positionCallback supplies the playback position, and without one the
 * tagger reads 0.
 */
fun MediaMetadataCompat.getStreamingTaggerForReplay(tag: Tag, positionCallback: (()->Int)? = null): ReplayStreamingTagger {

    val gp = GoPlayer.get().musicSource
    val source = gp as? SwitchMusicSource
    val streamName = description?.title?.toString()
    val streamHost = description?.mediaUri?.toString() ?: ""
    // Milliseconds become whole seconds by integer division: 125400 ms gives 125.
    val streamLength = getLong(MediaMetadataCompat.METADATA_KEY_DURATION).toInt() / 1000
    val radio = source?.getRadio(this)
    // This uses the MediaDescriptionCompat overload, so releases under two days old yield "Il y a
    // …" or "Hier" rather than a yyyy-MM-dd date. A missing date gives "".
    val releaseDate = description.getReleaseDateToDisplay("yyyy-MM-dd") ?: ""
    val content = source?.getContent(this)
    val localRevoId = getString("com.jaltevo.switch.media.revoid.key")
    // The revo id is looked up among downloads; a found file switches the diff mode below to the
    // downloaded-podcast title.
    val localRevoFile = DownloadManager.getDownloadedFile(localRevoId)

    return tag.replayStreamingTaggerBuilder()
        .withSerial(Configuration.evdevioId)
        .withAuthUrl(NetworkManager.hostUrl(SwitchApplication.get().getString(R.string.authUrl)))
        .withConsentType(if (DidomiManager.isEvdevioAccepted()) ConsentType.OPT_IN else ConsentType.OPT_OUT)
        .withStreamName(streamName ?: "")
        .withStreamCategory(StreamingType.REPLAY.name)
        .withMediaProvider("app-station")
        .withStreamLength(streamLength)
        .withPositionCallback { positionCallback?.invoke() ?: 0 }
        .withLevel1(SwitchApplication.get().getString(R.string.app_name).replace("_", " "))
        .withLevel2(radio?.title ?: "")
        .withLevel3(content?.title ?: "")
        .withLevel4(streamName ?: "")
        .withLevel5("audio")
        .withMultiLevels(mutableListOf(
            releaseDate, // release date
            "unitaire",
            streamHost,
            "",
            "5.7.6",
            if(Session.isLoggedIn()) "logué" else "non logué", // login state
            buildContentSummary(content),
            "non",
        ))
        .withMediaChannel(radio?.revoId ?: "")
        .withMediaContentId(localRevoId)
        .withMediaDiffMode(if(localRevoFile != null) DiffMode.DownloadPodcast.title else DiffMode.StreamingPodcast.title)
        .build()
}

/**
 * Used for live media that has a schedule id. The program title extra fills level 2, and the
 * content found through the music source fills level 3 and the content id.
 */
fun MediaMetadataCompat.getStreamingTaggerForLive(tag: Tag, offsetCallback: (() -> Int)? = null): LiveStreamingTagger {

    val streamName = description?.title?.toString() ?: ""
    val streamHost = description?.mediaUri?.toString() ?: ""
    val channelId = revoId()
    // The extra wins; otherwise the description title is converted with toString, which on a null
    // title gives the text "null".
    val programId = getString("com.jaltevo.switch.media.radio.title.key") ?: description.title.toString()
    val gp = GoPlayer.get().musicSource
    val content = (gp as? SwitchMusicSource)?.getContent(this)
    // The frequency name fills the fourth multi-level slot; when absent, the slot is "".
    val frequencyName = getString("com.jaltevo.media.radio.frequencyName")

    return tag.liveStreamingTaggerBuilder()
        .withSerial(Configuration.evdevioId)
        .withAuthUrl(NetworkManager.hostUrl(SwitchApplication.get().getString(R.string.authUrl)))
        .withConsentType(if (DidomiManager.isEvdevioAccepted()) ConsentType.OPT_IN else ConsentType.OPT_OUT)
        .withStreamName(streamName)
        .withStreamCategory(StreamingType.LIVE_TIMESHIFTING.name)
        .withMediaProvider("app-station")
        .withLevel1(SwitchApplication.get().getString(R.string.app_name).replace("_", " "))
        .withLevel2(programId)
        .withLevel3(content?.title ?: "")
        .withLevel5("audio")
        .withMultiLevels(mutableListOf(
            "",
            "live",
            streamHost,
            frequencyName ?: "",
            "5.7.6",
            if(Session.isLoggedIn()) "logué" else "non logué", // login state
            buildContentSummary(content),
            "non",
        )
        )
        .withMediaChannel(channelId ?: "")
        .withMediaContentId(content?.revoId ?: "")
        .withMediaDiffMode(DiffMode.Live.title)
        .withTimeshiftingEnabled { offsetCallback?.invoke() ?: 0 }
        .build()
}

/**
 * Fallback for live media without a schedule id: no content lookup is made. The stream name
 * doubles as level 2, the revo id serves as both channel and content id, and the summary slot is
 * empty.
 */
fun MediaMetadataCompat.getStreamingTaggerForLiveNoData(tag: Tag, offsetCallback: (() -> Int)? = null): LiveStreamingTagger {

    val streamName = description?.title?.toString() ?: ""
    val streamHost = description?.mediaUri?.toString() ?: ""
    val channelId = revoId() ?: ""
    val frequencyName = getString("com.jaltevo.media.radio.frequencyName")

    return tag.liveStreamingTaggerBuilder()
        .withSerial(Configuration.evdevioId)
        .withAuthUrl(NetworkManager.hostUrl(SwitchApplication.get().getString(R.string.authUrl)))
        .withConsentType(if (DidomiManager.isEvdevioAccepted()) ConsentType.OPT_IN else ConsentType.OPT_OUT)
        .withStreamName(streamName)
        .withStreamCategory(StreamingType.LIVE_TIMESHIFTING.name)
        .withMediaProvider("app-station")
        .withLevel1(SwitchApplication.get().getString(R.string.app_name).replace("_", " "))
        .withLevel2(streamName)
        .withLevel5("audio")
        .withMultiLevels(
            mutableListOf(
                "",
                "live",
                streamHost,
                frequencyName ?: "",
                "5.7.6",
                if(Session.isLoggedIn()) "logué" else "non logué", // login state
                "",
                "non",
            )
        )
        .withMediaChannel(channelId)
        .withMediaContentId(channelId)
        .withMediaDiffMode(DiffMode.Live.title)
        .withTimeshiftingEnabled { offsetCallback?.invoke() ?: 0 }
        .build()
}

/**
 * Web radio is reported as plain LIVE instead of LIVE_TIMESHIFTING, with no timeshifting callback
 * and an empty frequency slot. The channel revo id is sent as both channel and content id.
 */
fun MediaMetadataCompat.getStreamingTaggerForWebRadio(tag: Tag): LiveStreamingTagger {
    val streamName = description?.title?.toString() ?: ""
    val streamHost = description?.mediaUri?.toString() ?: ""
    val channelId = revoId()
    val programId = getString("com.jaltevo.switch.media.radio.title.key") ?: description.title.toString()
    val gp = GoPlayer.get().musicSource
    val content = (gp as? SwitchMusicSource)?.getContent(this)

    return tag.liveStreamingTaggerBuilder()
        .withSerial(Configuration.evdevioId)
        .withAuthUrl(NetworkManager.hostUrl(SwitchApplication.get().getString(R.string.authUrl)))
        .withConsentType(if (DidomiManager.isEvdevioAccepted()) ConsentType.OPT_IN else ConsentType.OPT_OUT)
        .withStreamName(streamName)
        .withStreamCategory(StreamingType.LIVE.name)
        .withMediaProvider("app-station")
        .withLevel1(SwitchApplication.get().getString(R.string.app_name).replace("_", " "))
        .withLevel2(programId)
        .withLevel3(content?.title ?: "")
        .withLevel5("audio")
        .withMultiLevels(
            mutableListOf(
                "",
                "live",
                streamHost,
                "",
                "5.7.6",
                if(Session.isLoggedIn()) "logué" else "non logué", // login state
                "",
                "non",
            )
        )
        .withMediaChannel(channelId ?: "")
        .withMediaContentId(channelId ?: "")
        .withMediaDiffMode(DiffMode.Live.title)
        .build()
}

/**
 * Reads the same key that the replay tagger uses for its downloaded-file lookup and content id.
 */
fun MediaMetadataCompat.revoId(): String? {
    return getString("com.jaltevo.switch.media.revoid.key")
}

/**
 * getLong returns 0 when the key is missing, which later reads as a date at the epoch.
 */
fun MediaMetadataCompat.getReleaseDate() = getLong("com.jaltevo.switch.media.release.date.key")

/**
 * Null only when the description has no extras; extras without the key give 0.
 */
fun MediaDescriptionCompat.getReleaseDate() = extras?.getLong("com.jaltevo.switch.media.release.date.key")

/**
 * Duration is truncated to whole seconds, then split. 5400000 ms gives 5400 s, which is 1 h 30
 * min, shown as "1 h 30 min"; 3540000 ms gives "59 min".
 */
fun MediaMetadataCompat.getDurationToDisplay(): String {
    val duration = getLong(MediaMetadataCompat.METADATA_KEY_DURATION) / 1000
    val hours = duration / 3600
    val minutes = (duration % 3600) / 60
    val seconds = duration % 60

    return if (hours < 1) {
        "%01d min".format(minutes)
    } else {
        "%01d h %02d min".format(hours, minutes)
    }
}

/**
 * Returns null when there are no extras; extras lacking the duration key give 0 and so "0 min".
 */
fun MediaDescriptionCompat.getDurationToDisplay(): String? {
    val duration = extras?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)?.let {
        it / 1000
    } ?: return null
    val hours = duration / 3600
    val minutes = (duration % 3600) / 60
    val seconds = duration % 60

    return if (hours < 1) {
        "%01d min".format(minutes)
    } else {
        "%01d h %02d min".format(hours, minutes)
    }
}

/**
 * Buckets are inclusive upper bounds in seconds: 60, 3600, 86400, 172800. Future dates clamp to 0
 * and show "Il y a 0sec". For 5400 s, the integer division 5400/60 gives 90, and 90/60.00 floors
 * to 1, giving "Il y a 1h".
 */
fun MediaMetadataCompat.getReleaseDateToDisplay(): String? {

    val releaseDate = getReleaseDate()
    val elapsedTimeFromNow = Math.max(0, Date().time - releaseDate) / 1000

    return if (elapsedTimeFromNow <= TimeUnit.SECONDS.convert(1, TimeUnit.MINUTES)) {
        "Il y a ${elapsedTimeFromNow}sec"
    } else if (elapsedTimeFromNow <= TimeUnit.SECONDS.convert(1, TimeUnit.HOURS)) {
        "Il y a ${floor(elapsedTimeFromNow/60.00).toInt()}min"
    } else if (elapsedTimeFromNow <= TimeUnit.SECONDS.convert(1, TimeUnit.DAYS)) {
        "Il y a ${floor(elapsedTimeFromNow/60/60.00).toInt()}h"
    } else if (elapsedTimeFromNow <= TimeUnit.SECONDS.convert(2, TimeUnit.DAYS)) {
        "Hier"
    } else {
        // Older releases are printed as a date by SimpleDateFormat, using the device's default
        // locale and time zone.
        SimpleDateFormat("dd/MM/yyy").format(Date().also {
            it.time = releaseDate
        })
    }
}

/**
 * Same buckets as the metadata version, but a null release date returns null, and formatPattern
 * replaces the default date pattern for dates older than two days.
 */
fun MediaDescriptionCompat.getReleaseDateToDisplay(formatPattern: String? = null): String? {
    val releaseDateMillis = getReleaseDate() ?: return null
    val elapsedTimeFromNow = Math.max(0, Date().time - releaseDateMillis) / 1000

    return if (elapsedTimeFromNow <= TimeUnit.SECONDS.convert(1, TimeUnit.MINUTES)) {
        "Il y a ${elapsedTimeFromNow}sec"
    } else if (elapsedTimeFromNow <= TimeUnit.SECONDS.convert(1, TimeUnit.HOURS)) {
        "Il y a ${floor(elapsedTimeFromNow/60.00).toInt()}min"
    } else if (elapsedTimeFromNow <= TimeUnit.SECONDS.convert(1, TimeUnit.DAYS)) {
        "Il y a ${floor(elapsedTimeFromNow/60/60.00).toInt()}h"
    } else if (elapsedTimeFromNow <= TimeUnit.SECONDS.convert(2, TimeUnit.DAYS)) {
        "Hier"
    } else {
        SimpleDateFormat(formatPattern ?: "dd/MM/yyy").format(Date().also {
            it.time = releaseDateMillis
        })
    }
}

/**
 * Plain string extras; each returns null when its key is absent.
 */
fun MediaMetadataCompat.getReplayContentTitle() = getString("com.jaltevo.media.replay.content.title")

fun MediaMetadataCompat.getReplayCategorizableTitle() = getString("com.jaltevo.media.replay.categorizable.title")

fun MediaMetadataCompat.getReplayCopyright() = getString("com.jaltevo.media.replay.copyright")

fun MediaMetadataCompat.getReplayReleaseDate() = getString("com.jaltevo.media.replay.release.date")

fun MediaMetadataCompat.getContentRevoId() = getString("com.jaltevo.media.replay.content.revoid")

/**
 * Order matters: the web radio check runs before the live check. Live media then splits on whether
 * a schedule id exists, and replay comes last. Root, content, QECT and untyped media get null, so
 * callers must handle that case with no tagger.
 */
fun MediaMetadataCompat.streamingTagger(tag: Tag, offsetCallback: (() -> Int)? = null, positionCallback: (() -> Int)? = null): StreamingTagger? {
    return if (isWebRadio()) {
        logd("--EvdeVio--", "creating StreamingTagger (WebRadio)")
        getStreamingTaggerForWebRadio(tag)
    } else if (isLive()) {
        // Any non-null schedule id, even an empty one, selects the full live tagger; only a
        // missing key falls through to the no-data variant.
        scheduleId()?.let {
            logd("--EvdeVio--", "creating StreamingTagger (LIVE)")
            getStreamingTaggerForLive(tag, offsetCallback)
        } ?: run {
            logd("--EvdeVio--", "creating StreamingTagger (Live NO DATA)")
            getStreamingTaggerForLiveNoData(tag, offsetCallback)
        }
    } else if (isReplay()) {
        logd("--EvdeVio--", "creating StreamingTagger (Replay)")
        // The replay path ignores offsetCallback and uses only positionCallback.
        getStreamingTaggerForReplay(tag, positionCallback)
    } else {
        null
    }
}
