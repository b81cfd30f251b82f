/*
 * Converts the app's radios, replays, downloads, contents and played songs into
 * MediaMetadataCompat items for the player and browse tree, and resolves some of those items back
 * into domain objects. Each builder fills the standard metadata keys plus custom string-keyed
 * extras. The "com.jaltevo.switch.media.type.key" extra stores an RtlMediaType ordinal, which
 * tells later readers what kind of item it is. getRadio and getContentAndPeople read stored ids
 * and match them against ScheduleManager's lists. The Replay and Content builders return unbuilt
 * Builders, so the wrapper converters can override keys before build().
 */
package com.jaltevo.app.player.goplayer

import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import androidx.core.net.toUri
import app.player.actions.SlugSeparatorTransform
import com.jaltevo.app.DidomiManager
import com.jaltevo.app.download.Download
import com.jaltevo.app.download.DownloadManager
import com.jaltevo.app.extension.formatToFullServerDate
import com.jaltevo.app.extension.isNotNullNorBlank
import com.jaltevo.app.extension.logd
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.remoteconfig.RemoteConfig
import com.jaltevo.goplayer.exoplayer.GoBrowserTree
import com.jaltevo.goplayer.other.setConstrainToLiveEdge
import com.jaltevo.goplayer.other.setUpdateTimetableOnLaunch
import java.util.concurrent.TimeUnit

/**
 * Returns (null, empty list) at once when isQect() holds. Otherwise the content is looked up first
 * as a map key by contentId(), then by a matching replayLocalId, so a replay's local id also
 * resolves. The people are the content's peopleIdList entries found in the people map, in list
 * order, with unknown ids dropped. Example: ids [a, b, c] with only a and c known give [a, c]. If
 * no content is found, the list is empty.
 */
suspend fun MediaMetadataCompat.getContentAndPeople(): Pair<Content?, List<People>> {
    if (isQect())
        return Pair(null, emptyList())

    val peopleList = ScheduleManager.getPeople()

    val contentList = ScheduleManager.getContent()
    val contentFound = contentList[contentId()] ?: contentList.values.find { it.replayLocalId == contentId() }
    val contentPeople = contentFound?.peopleIdList?.let { peopleIdList ->
        mutableListOf<People>().apply {
            for (peopleId in peopleIdList) peopleList[peopleId]?.let { add(it) }
        }
    } ?: emptyList()
    return Pair(contentFound, contentPeople)
}

/**
 * Reads the radio extra written by the Radio and Replay builders and returns the first radio whose
 * id matches it, or whose slug matches it when checkSlug is true. Returns null when the extra is
 * absent or nothing matches.
 */
suspend fun MediaMetadataCompat.getRadio(checkSlug: Boolean = false): Radio? {
    return getString("com.jaltevo.switch.media.radio.key")?.let { idOrSlug ->
        logd("--handlePlaybackChange--", "found getString(RtlMusicSource.rtlMediaRadioKey) => $idOrSlug")
        ScheduleManager.getRadioList().find { radio -> if (checkSlug) radio.slug == idOrSlug else radio.id == idOrSlug }?.also {
            logd("--handlePlaybackChange--", "found Radio => ${it.id}")
        }
    }
}

/**
 * Builds a finished item for a radio stream. Artwork prefers the Square image, then CarLogo, and
 * is null when neither exists.
 */
fun Radio.toMediaMetadataCompat(parentId: String, bmp: Bitmap? = null, audioUrl: String?, frequencyName: String? = null): MediaMetadataCompat {
    val radioImage = imageList
        .find { it.type == ImageFlux.Type.Square }
        ?.url
        ?: imageList
            .find { it.type == ImageFlux.Type.CarLogo }
            ?.url

    // An explicit audioUrl takes precedence over audioLive.
    val url = audioUrl ?: audioLive

    val uri = Uri.parse(url).run {
        // Ad query parameters are appended only for web radios whose obleno has a non-blank live
        // midroll zone id. Live radios, and web radios without that zone id, keep the parsed URI
        // unchanged.
        if (isWebRadio && obleno?.getLiveMidrollZoneId().isNotNullNorBlank()) {
            buildUpon().run {
                appendQueryParameter("AdZID", obleno?.getLiveMidrollZoneId() ?: "")
                appendQueryParameter("ApBdl", "YOUR_APP_BUNDLE")
                appendQueryParameter("USrGDPRC", DidomiManager.getTcString() ?: "")
                build()
            }
        } else this
    }

    return MediaMetadataCompat.Builder().apply {
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, uri.toString())
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, SlugSeparatorTransform.filterLine(title) as String?)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, SlugSeparatorTransform.filterLine(title) as String?)
        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, SlugSeparatorTransform.filterLine(baseline) as String?)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, SlugSeparatorTransform.filterLine(baseline) as String?)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, SlugSeparatorTransform.filterLine(baseline) as String?)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, radioImage)
        putString(MediaMetadataCompat.METADATA_KEY_ART_URI, radioImage)
        putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, radioImage)
        bmp?.let { putBitmap(MediaMetadataCompat.METADATA_KEY_ART, it) }
        putLong(MediaMetadataCompat.METADATA_KEY_DURATION, -1L)
        putString("com.jaltevo.goplayer.media.url.key", audioUrl)
        putString("com.jaltevo.goplayer.mediaItem.icon.uri", radioImage)
        putString("com.jaltevo.goplayer.mediaItem.mime.type", "application/x-mpegURL")
        putLong("com.jaltevo.goplayer.mediaItem.cast.type", 2L)
        putString(GoBrowserTree.parentIdKey, parentId)
        // Only radios whose type is WebRadio are held at the live edge. For the Live type, the
        // timetable update flag is set at the end instead.
        setConstrainToLiveEdge(type is Radio.Type.WebRadio)
        // The type is stored as an enum ordinal, so reordering RtlMediaType changes how previously
        // built items are classified.
        putLong("com.jaltevo.switch.media.type.key", if (isWebRadio) SwitchMusicSource.RtlMediaType.WEB_RADIO.ordinal.toLong() else SwitchMusicSource.RtlMediaType.LIVE.ordinal.toLong())
        putString("com.jaltevo.switch.media.radio.key", id)
        putString("com.jaltevo.switch.media.radio.slug.key", slug)
        putString("com.jaltevo.switch.media.parent.radio.slug.key", parentSlug)
        putString("com.jaltevo.switch.media.radio.title.key", title)
        putString("com.jaltevo.switch.media.video.url.key", videoLive)
        putString("com.jaltevo.switch.media.revoid.key", revoId)
        putString("com.jaltevo.media.radio.frequencyName", frequencyName)
        putString("com.jaltevo.switch.media.player.title.key", "En direct sur $title")
        // Web radios carry their obleno serialized as JSON, so it can be restored from the
        // metadata alone. When obleno is null, the key is simply not written.
        if (isWebRadio) {
            obleno?.also {
                putString("com.jaltevo.switch.media.obleno.key", NetworkManager.gson.toJson(it))
            }
        } else if (type is Radio.Type.Live) setUpdateTimetableOnLaunch(true)
    }.build()
}

/**
 * Returns an unbuilt Builder so callers can change keys before build(). The Download converter
 * replaces the media id this way.
 */
@Suppress("SameParameterValue")
fun Replay.toMediaMetadataCompatBuilder(parentId: String, content: Content, subtitle: String? = null, isCustom: Boolean = false, playlistContentId: String? = null, playlistPageNum: Int? = null): MediaMetadataCompat.Builder = run {
    val radioImage = getImageUrlByType(content, ImageFlux.Type.Square) ?: ""

    // When DownloadManager has a file for revoId, its file URI becomes the playback URI. The media
    // url extra always keeps the replay's remote url. The file path extra holds the local URI, or
    // null when the replay is not downloaded.
    val downloadedFile = DownloadManager.getDownloadedFile(revoId)
    val downloadedFileUrl = downloadedFile?.toUri()?.toString()
    val url = downloadedFileUrl ?: url

    MediaMetadataCompat.Builder().apply {
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, url)
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, subtitle ?: programId)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, radioImage)
        // duration is multiplied by 1000, so it is treated as seconds: 90 becomes 90000 ms.
        putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration * 1_000L)
        putString("com.jaltevo.goplayer.mediaItem.icon.uri", radioImage)
        putString("com.jaltevo.goplayer.mediaItem.mime.type", "audio/mp4")
        putLong("com.jaltevo.goplayer.mediaItem.cast.type", 1L)
        // isCustom files the item under the fixed custom root and ignores parentId.
        putString(GoBrowserTree.parentIdKey, if (isCustom) "com.jaltevo.goplayer.root.custom" else parentId)
        // savedPosition is stored as the default start position, so playback resumes where it
        // stopped.
        putLong(GoBrowserTree.defaultStartPositionKey, savedPosition)
        putString("com.jaltevo.goplayer.media.url.key", this@toMediaMetadataCompatBuilder.url)
        putString("com.jaltevo.goplayer.media.file.path.key", downloadedFileUrl)
        putLong("com.jaltevo.switch.media.type.key", SwitchMusicSource.RtlMediaType.REPLAY.ordinal.toLong())
        putString("com.jaltevo.switch.media.radio.content.id.key", content.id)
        putString("com.jaltevo.switch.media.radio.key", radioId)
        putString("com.jaltevo.switch.media.radio.slug.key", radioId)
        putString("com.jaltevo.switch.media.video.url.key", videoReplayId)
        putString("com.jaltevo.switch.media.revoid.key", revoId)
        // The release date is stored twice: as epoch milliseconds here and as a formatted
        // server-date string below.
        putLong("com.jaltevo.switch.media.release.date.key", releaseDate.time)
        putString("com.jaltevo.media.replay.content.revoid", content.revoId)
        putString("com.jaltevo.media.replay.release.date", releaseDate.formatToFullServerDate())
        putString("com.jaltevo.media.replay.copyright", copyright)
        putString("com.jaltevo.media.replay.content.title", content.title)
        putString("com.jaltevo.media.replay.categorizable.title", content.categorizable?.title)
        putString("com.jaltevo.switch.media.player.title.key", "Lecture : $title")
        // Playlist extras are written only when both the id and the page are given. Either one
        // alone is dropped.
        if (playlistContentId != null && playlistPageNum != null) {
            putString("com.jaltevo.switch.media.playlist.content.id", playlistContentId)
            putLong("com.jaltevo.switch.media.playlist.page.num", playlistPageNum.toLong())
        }
        obleno?.also {
            putString("com.jaltevo.switch.media.obleno.key", NetworkManager.gson.toJson(it))
        }
    }
}

/**
 * Builds the same browsable content item, then overwrites two keys: the media id gets a fixed
 * suffix, so it no longer equals the plain content id, and the flag is changed to playable.
 */
fun Content.toMediaMetadataCompatWaze(parentId: String, subtitle: String? = null) = toMediaMetadataCompatBuilder(parentId, subtitle)
    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "${id}com.jaltevo.goplayer.waze")
    .putLong(GoBrowserTree.mediaBrowserFlagKey, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE.toLong())
    .build()

fun Replay.toMediaMetadataCompat(parentId: String, content: Content, subtitle: String? = null, isCustom: Boolean = false, playlistContentId: String? = null, playlistPageNum: Int? = null) = toMediaMetadataCompatBuilder(parentId, content, subtitle, isCustom, playlistContentId, playlistPageNum).build()

/**
 * Reuses the builder of the download's replay, including the local-file URI preference, and only
 * replaces the media id with the download's own id.
 */
fun Download.toMediaMetadataCompat(parentId: String, content: Content, subtitle: String? = null, isCustom: Boolean = false, playlistContentId: String? = null, playlistPageNum: Int? = null) = replay.toMediaMetadataCompatBuilder(parentId, content, subtitle, isCustom, playlistContentId, playlistPageNum).apply {
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
}.build()

fun Content.toMediaMetadataCompat(parentId: String, subtitle: String? = null) = toMediaMetadataCompatBuilder(parentId, subtitle).build()

/**
 * Artwork falls back from Square to Horizontal to CarLogo. Content items get no media URI and are
 * flagged browsable, so they act as folders in the browse tree unless a caller overrides the flag.
 */
fun Content.toMediaMetadataCompatBuilder(parentId: String, subtitle: String? = null): MediaMetadataCompat.Builder {
    val contentImage = imageList.find { it.type == ImageFlux.Type.Square }?.url
        ?: (imageList.find { it.type == ImageFlux.Type.Horizontal }
            ?: imageList.find { it.type == ImageFlux.Type.CarLogo })?.url

    return MediaMetadataCompat.Builder().apply {
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
        // Without a subtitle, the artist field falls back to the content id.
        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, subtitle ?: id)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, contentImage)

        putString("com.jaltevo.goplayer.mediaItem.icon.uri", contentImage)
        putString("com.jaltevo.goplayer.mediaItem.mime.type", "audio/mp4")
        putLong("com.jaltevo.goplayer.mediaItem.cast.type", 1L)

        putString(GoBrowserTree.parentIdKey, parentId)
        putString("com.jaltevo.switch.media.radio.slug.key", radioId)
        putLong("com.jaltevo.switch.media.type.key", SwitchMusicSource.RtlMediaType.CONTENT.ordinal.toLong())
        putLong(GoBrowserTree.mediaBrowserFlagKey, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())
    }
}

/**
 * Builds a finished item of fixed length, filed under the "qect" parent and typed QECT so that
 * isQect()-style checks can recognise it.
 */
fun SongPlayed.toMediaMetadataCompat() = MediaMetadataCompat.Builder().apply {
    // The duration comes from remote config's qectDuration, used unconverted. It falls back to 30
    // seconds (30000 ms) when the config or the value is missing.
    val qectDurationMs = RemoteConfig.get()?.qectDuration?.toLong() ?: TimeUnit.SECONDS.toMillis(30)
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, songUrl)
    putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, singer)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, singer)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, imageUrl)
    putString(MediaMetadataCompat.METADATA_KEY_ART_URI, imageUrl)
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, imageUrl)
    putLong(MediaMetadataCompat.METADATA_KEY_DURATION, qectDurationMs)

    putString("com.jaltevo.goplayer.mediaItem.icon.uri", imageUrl)
    putString("com.jaltevo.goplayer.mediaItem.mime.type", "audio/mp4")
    putLong("com.jaltevo.goplayer.mediaItem.cast.type", 1L)

    putString(GoBrowserTree.parentIdKey, "qect")
    putLong("com.jaltevo.switch.media.type.key", SwitchMusicSource.RtlMediaType.QECT.ordinal.toLong())
}.build()
