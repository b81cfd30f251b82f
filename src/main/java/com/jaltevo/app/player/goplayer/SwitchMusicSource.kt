/*
 * Serves radio and replay media to a GoMusicSource-based player. It keeps lookup tables of radios,
 * content, people and schedules, and maps a MediaMetadataCompat item back to these objects.
 * fetchMediaData hands loading to InitializeSourceLambda on the IO dispatcher, and the lookups
 * return nothing useful until the tables are filled. getPlayableMediaItem tries a chain of
 * fallbacks to resolve a requested id, then refreshes live items with the running schedule and a
 * stream URL from GeoBoRepository, which prefers a saved frequency. fetchMediaForParent expands a
 * content id into its audio replays in the browser tree. updateMedia writes a new stream URI and
 * player title into both the cached item and the player's item.
 */
package com.jaltevo.app.player.goplayer

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.detail.program.replay.SydaZoRepository
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.GeoBo
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.mobile.getFullName
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.player.GeoBoRepository
import com.jaltevo.goplayer.exoplayer.GoMusicSource
import com.jaltevo.goplayer.other.copy
import com.jaltevo.goplayer.other.shouldUpdateTimetableOnLaunch
import app.concurrent.futures.AppUtils
import app.player.ads.InitializeSourceLambda
import app.player.ads.UpdateMediaMetadataLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class SwitchMusicSource(
    val context: Context,
    browserTree: SwitchBrowserTree
) : GoMusicSource(browserTree) {
    /**
     * These strings are keys for custom values in media metadata and bundles. Readers match on the
     * string values, so changing a value breaks any code that still reads the old key.
     */
    companion object {
        const val rtlMediaPlaylistPageNum = "com.jaltevo.switch.media.playlist.page.num"
        const val rtlMediaPlaylistContentId = "com.jaltevo.switch.media.playlist.content.id"
        const val rtlMediaRevoIdKey = "com.jaltevo.switch.media.revoid.key"
        const val rtlMediaTypeKey = "com.jaltevo.switch.media.type.key"
        const val rtlMediaRadioTitleKey = "com.jaltevo.switch.media.radio.title.key"
        const val rtlMediaRadioKey = "com.jaltevo.switch.media.radio.key"
        const val rtlMediaRadioSlugKey = "com.jaltevo.switch.media.radio.slug.key"
        const val rtlMediaParentRadioSlugKey = "com.jaltevo.switch.media.parent.radio.slug.key"
        const val rtlMediaRadioContentIdKey = "com.jaltevo.switch.media.radio.content.id.key"
        const val rtlMediaRadioScheduleIdKey = "com.jaltevo.switch.media.radio.schedule.id.key"
        const val rtlMediaRadioContentRevoIdKey = "com.jaltevo.switch.media.radio.content.revoid.key"
        const val rtlMediaReleaseDateKey = "com.jaltevo.switch.media.release.date.key"
        const val rtlMediaPlayerTitleKey = "com.jaltevo.switch.media.player.title.key"
        const val rtlMediaVideoUrlKey = "com.jaltevo.switch.media.video.url.key"
        const val rtlMediaAudioUrl = "com.jaltevo.switch.media.audio.url"
        const val rtlMediaOblenoKey = "com.jaltevo.switch.media.obleno.key"
        const val rtlMediaRadioFrequencyName = "com.jaltevo.media.radio.frequencyName"
        const val rtlMediaFileUri = "com.jaltevo.switch.media.file.uri"
        const val rtlMediaReplayContentTitle = "com.jaltevo.media.replay.content.title"
        const val rtlMediaReplayCategorizableTitle = "com.jaltevo.media.replay.categorizable.title"
        const val rtlMediaReplayReleaseDate = "com.jaltevo.media.replay.release.date"
        const val rtlMediaReplayCopyright = "com.jaltevo.media.replay.copyright"
        const val rtlMediaReplayContentRevoId = "com.jaltevo.media.replay.content.revoid"

        /**
         * Bundle key that updateMedia reads to get the new stream URI.
         */
        const val UPDATE_MEDIA_URI_KEY = "com.jaltevo.goplayer.update.media.uri.key"
    }

    enum class RtlMediaType {
        LIVE,
        WEB_RADIO,
        REPLAY,
        QECT,
        CONTENT,
        ROOT
    }

    /**
     * addCustomMedia reads the context through this reference and skips its work once the context
     * is collected. The context property itself is still held strongly.
     */
    val contextRef = WeakReference(context)

    /**
     * Holds the repository for the last content id that was browsed. fetchMediaForParent reuses it
     * only for the same id and creates a new one for any other id.
     */
    var replayRepository: SydaZoRepository? = null
    var radios: List<Radio> = emptyList()
    var contentById: Map<String, Content> = emptyMap()
    var peopleById: Map<String, People> = emptyMap()
    var schedulesBySlug: Map<String, List<Schedule>> = emptyMap()
    /**
     * Together with rootItems, this list makes up playableContent.
     */
    var radioItems: List<MediaMetadataCompat> = emptyList()
    var replayItems: List<MediaMetadataCompat> = emptyList()
    val rootItems: List<MediaMetadataCompat> = emptyList()

    /**
     * Does nothing when the context has been collected or when the browser tree is not a
     * SwitchBrowserTree.
     */
    override fun addCustomMedia(newMedia: MediaMetadataCompat) {
        contextRef.get()?.let { context ->
            (browserTree as? SwitchBrowserTree)?.addCustomMedia(context, newMedia)
        }
    }

    /**
     * Runs InitializeSourceLambda against this source on the IO dispatcher and suspends until it
     * finishes.
     */
    override suspend fun fetchMediaData() {
        withContext(Dispatchers.IO) { with(InitializeSourceLambda(this@SwitchMusicSource)) { invoke() } }
    }

    // Groups every web radio under its live parent radio, with the "rtl2" group first.
    fun sortRadioList(radioList: List<Radio>): List<Radio> {
        // Live radios become keys of the map while the comparator runs, and web radios are
        // attached to them afterwards. A radio that is neither live nor a web radio with a known
        // live parent does not appear in the result.
        val sortedRadios = ArrayList<Radio>()
        val webRadiosByLiveRadio = LinkedHashMap<Radio, ArrayList<Radio>>()

        radioList.sortedWith(LiveRadioListComparator<Radio>(webRadiosByLiveRadio)).forEach { radio ->
            if (radio.type is Radio.Type.WebRadio) {
                val parentSlug = radio.type.parentSlug
                // Linear search by slug. When two live radios share a slug, the first key gets the
                // web radio. A web radio whose parent slug matches no live radio is left out.
                webRadiosByLiveRadio.keys.firstOrNull { it.slug == parentSlug }
                    ?.let { webRadiosByLiveRadio[it] }
                    ?.add(radio)
            }
        }

        // Example: the input is web radio b (parent rtl2), live rtl and live rtl2. Sorting by slug
        // gives b, rtl, rtl2, so the output is rtl2, b, rtl.
        webRadiosByLiveRadio.entries.firstOrNull { it.key.slug == "rtl2" }?.let { entry ->
            sortedRadios.add(entry.key)
            entry.value.forEach { sortedRadios.add(it) }
        }

        // The remaining groups follow the map's insertion order. That is the order in which the
        // comparator first met each live radio, which need not be slug order. Web radios inside a
        // group keep slug order.
        webRadiosByLiveRadio.forEach { (liveRadio, webRadios) ->
            if (liveRadio.slug != "rtl2") {
                sortedRadios.add(liveRadio)
                webRadios.forEach { sortedRadios.add(it) }
            }
        }

        return sortedRadios
    }

    /**
     * Live and web radio items are matched by media id against Radio.id. Replays carry their radio
     * slug under rtlMediaRadioKey and are matched on slug. Any other type gives null, and so does
     * an item with no match.
     */
    fun getRadio(radioMedia: MediaMetadataCompat): Radio? {
        return if (radioMedia.isLive() || radioMedia.isWebRadio()) {
            radios.firstOrNull { it.id == radioMedia.description?.mediaId }
        } else if (radioMedia.isReplay()) {
            val slug = radioMedia.getString(rtlMediaRadioKey)

            radios.firstOrNull { it.slug == slug }
        } else {
            null
        }
    }

    /**
     * Needs both the radio slug and the schedule id from the item. A missing slug, an unknown
     * slug, or a schedule id not in that radio's list yields null.
     */
    fun getSchedule(radioMedia: MediaMetadataCompat): Schedule? {
        val radioSlug = radioMedia.getString(rtlMediaRadioSlugKey)
        val scheduleId = radioMedia.scheduleId()

        return radioSlug?.let { schedulesBySlug[it] }
            ?.firstOrNull { it.id == scheduleId }
    }

    /**
     * For live items, the program of the matched schedule comes first. If there is no schedule, no
     * program id or no content for it, the item's own content id is used. Replays use only their
     * content id, and other types return null.
     */
    fun getContent(radioMedia: MediaMetadataCompat): Content? {
        return if (radioMedia.isLive()) {
            val schedule = getSchedule(radioMedia)

            schedule?.programId?.let { contentById[it] }
                ?: radioMedia.contentId()?.let { contentById[it] }
        } else if (radioMedia.isReplay()) {
            radioMedia.contentId()?.let { contentById[it] }
        } else {
            null
        }
    }

    /**
     * People ids with no entry in peopleById are dropped. When no content is found, the result is
     * an empty list.
     */
    fun getPeoples(radioMedia: MediaMetadataCompat): List<People> {
        return getContent(radioMedia)?.peopleIdList?.mapNotNull { peopleById[it] }
                ?: emptyList()
    }

    /**
     * Rebuilt on every read. replayItems is not part of it.
     */
    override val playableContent: List<MediaMetadataCompat> get() {
        return listOf(radioItems, rootItems).flatten()
    }

    /**
     * Requests stream data for the radio's audioLive. The radio always comes back, paired with
     * null when the API reports an error.
     */
    suspend fun getAudioPair(radio: Radio): Pair<Radio, GeoBo?> {
        return when (val result = GeoBoRepository.getAudioDataFromSwitch(radio.audioLive)) {
            is NetworkManager.ApiResult.Success -> {
                radio to result.value
            }
            is NetworkManager.ApiResult.Error -> {
                // On failure, we notify the caller that the new audio data is absent.
                radio to null
            }
        }
    }

    /**
     * A saved frequency for the radio's slug is used as it is, copied into a new GeoBo from its
     * URL and name. Only when nothing is saved does the call go to the network through
     * getAudioPair.
     */
    @SuppressLint("MissingPermission")
    suspend fun getGeoFlux(radio: Radio): Pair<Radio, GeoBo?> {
        val geoBoData = GeoBoRepository.getSavedSelectedFrequencyData(radio.slug, context)

        return if (geoBoData != null) {
            radio to GeoBo(geoBoData.geoBo.audioUrl, geoBoData.geoBo.name)
        } else {
            getAudioPair(radio)
        }
    }

    // Title shown by the player and stream URL, preferring the saved frequency when it is set.
    suspend fun getPlayerTitleAndAudioUrl(radio: Radio): Pair<String, String?>? {
        // The saved entry is read here as well because its auto flag and name are needed, and
        // getGeoFlux does not return them.
        val savedFrequency = GeoBoRepository.getSavedSelectedFrequencyData(radio.slug, context)
        // When there is no stream data at all, the whole call returns null.
        val geoBo = getGeoFlux(radio).second ?: return null
        val isAuto = savedFrequency?.auto == true
        val savedName = savedFrequency?.geoBo?.name
        val defaultTitle = if (radio.slug == "rtl") {
            "En direct sur ${radio.title}"
        } else {
            "${radio.title} National"
        }
        // Example: slug rtl titled RTL with nothing saved gives "En direct sur RTL", and other
        // slugs give "<title> National". A saved non-auto entry named Nord gives "Nord", and a
        // blank name falls back to the default.
        val playerTitle = if (isAuto) {
            geoBo.name.ifBlank { defaultTitle }
        } else {
            savedName?.ifBlank { defaultTitle } ?: defaultTitle
        }
        // The saved URL wins unless it is missing or blank; in that case the URL from getGeoFlux
        // is used.
        val audioUrl = savedFrequency?.geoBo?.audioUrl?.ifBlank { geoBo.audioUrl } ?: geoBo.audioUrl

        return playerTitle to audioUrl
    }

    /**
     * Only a parent whose first cached child is a content item is expanded. Any other parent, an
     * unknown content id, or a missing first page gives an empty list. The children are the first
     * page of audio replays in descending order.
     */
    override suspend fun fetchMediaForParent(parentId: String): List<MediaMetadataCompat> {
        val parentItems = browserTree[parentId]
        if (parentItems.firstOrNull()?.isContent() != true) return arrayListOf()

        val people = ScheduleManager.getPeople()
        val contents = ScheduleManager.getContent()
        val content = contents[parentId] ?: return arrayListOf()
        val peoples = content.peopleIdList.mapNotNull { people[it] }
        val authorName = peoples.getFullName(", ")

        // Creates a new repository whenever the content id differs from the cached one, so a
        // repository is never shared across contents.
        if (replayRepository?.idContent != parentId) {
            replayRepository = SydaZoRepository(parentId, Replay.Type.Audio)
        }

        val repository = replayRepository ?: return ArrayList()
        val firstPage = repository.getFirstPage(
            SydaZoRepository.Order.Descending
        ) ?: return arrayListOf()

        // For each replay, content whose replayLocalId equals the replay's programId replaces the
        // parent content for that item. Its people form the subtitle. If none of its people are
        // known, the parent content's authors are used instead.
        val result = firstPage.map { replay ->
            val contentWithCorrectReplayLocalId = ScheduleManager.getContent().values
                .find { it.replayLocalId == replay.programId }
            val peopleWithCorrectReplayLocalId =
                contentWithCorrectReplayLocalId?.peopleIdList?.mapNotNull { people[it] }
                    ?: emptyList()

            replay.toMediaMetadataCompat(
                parentId = parentId,
                content = contentWithCorrectReplayLocalId ?: content,
                subtitle = if (peopleWithCorrectReplayLocalId.isNotEmpty()) {
                    peopleWithCorrectReplayLocalId.getFullName(", ")
                } else {
                    authorName
                },
            )
        }

        // Each child is also stored under its own media id, so later lookups by id, such as in
        // updateMedia, find it in the browser tree.
        result.forEach { mediaMetadata ->
            mediaMetadata.description.mediaId?.let { mediaId ->
                browserTree[mediaId] = listOf(mediaMetadata)
            }
        }

        // The parent's entry is replaced by the list of replay items.
        browserTree[parentId] = result

        return result.toMutableList()
    }

    override suspend fun getPlayableMediaItem(mediaId: String): Pair<MediaMetadataCompat?, List<MediaMetadataCompat>> {
        // Radio used as a last resort when no media matches the requested id.
        val defaultMediaId = mediaId
        // Looked up once at the start. It is used only if every other lookup below fails.
        val defaultRadio = ScheduleManager.getRadioList()
            .find { it.slug == "rtl2" }

        // The first attempt lets the base class resolve the raw id.
        val playableMediaItem = super.getPlayableMediaItem(defaultMediaId)
        var mediaMetadata = playableMediaItem.first

        // Otherwise look for a radio whose title matches the requested id.
        if (mediaMetadata == null) {
            // Only the title is normalized: it is lowercased and everything except letters,
            // digits, spaces, % and apostrophes is removed. The id is only lowercased. Example:
            // title "RTL 2!" becomes "rtl 2" and matches id "RTL 2".
            mediaMetadata = radios.find { radio ->
                radio.title
                    .lowercase()
                    .filter { it.isLetterOrDigit() || it == ' ' || it == '%' || it == '\'' } == defaultMediaId.lowercase()
            }?.let { radio ->
                super.getPlayableMediaItem(radio.id).first
            }
        }

        // Next comes the first radio whose lowercased title contains the lowercased id. An empty
        // id is contained in every title, so it picks the first radio.
        if (mediaMetadata == null) {
            mediaMetadata = radios.find { radio ->
                radio.title
                    .lowercase()
                    .contains(defaultMediaId.lowercase())
            }?.let { radio ->
                super.getPlayableMediaItem(radio.id).first
            }
        }

        // The last fallback is the rtl2 radio, when the radio list has one.
        if (mediaMetadata == null && defaultRadio != null) {
            mediaMetadata = super.getPlayableMediaItem(defaultRadio.id).first
        }

        // Refresh live metadata with the ongoing schedule in case the local metadata is outdated.
        if (mediaMetadata?.shouldUpdateTimetableOnLaunch() == true && mediaMetadata.isLive()) {
            val toSend = mediaMetadata
            // The current time is checked against each schedule's inclusive start to end range,
            // and the first schedule that contains it is used.
            val timestamp = AppUtils.now()
            val radio =  radios.find {
                it.id == toSend.description?.mediaId
            }
            val schedule = radio?.slug
                ?.let { slug -> schedulesBySlug[slug] }
                ?.find { schedule -> timestamp in schedule.dateStart.time..schedule.dateEnd.time }
            val content = schedule?.programId?.let { programId -> contentById[programId] }
            val peoplesList = content?.peopleIdList?.mapNotNull { peopleById[it] }
            // Resolving the stream may reach the network through getAudioPair, so it runs on the
            // IO dispatcher. A null result leaves the URI and player title unset.
            val audioData = withContext(Dispatchers.IO) {
                radio?.let { getPlayerTitleAndAudioUrl(it) }
            }

            // The item is enriched only when radio, schedule, content and people list are all
            // present. Otherwise the code goes on to the return after this block.
            if (radio != null && schedule != null && content != null && peoplesList != null) {
                val squareCoverUrl = radio.imageList.firstOrNull { it.type == ImageFlux.Type.Square }?.url
                val carLogoUrl = radio.imageList.firstOrNull { it.type == ImageFlux.Type.CarLogo }?.url
                // The square image is preferred over the car logo. The icon prefers the schedule's
                // square image, then this cover, and becomes an empty string when neither exists.
                val coverUrl = squareCoverUrl ?: carLogoUrl
                val videoUrl = audioData?.second
                val title = content.title ?: radio.title
                // Newlines are removed from the joined people names. The radio's baseline is used
                // when getFullName returns null.
                val subtitle = peoplesList.getFullName(", ")?.filter {  it != '\n' } ?: radio.baseline
                val icon = schedule.imageList
                    ?.firstOrNull { it.type == ImageFlux.Type.Square }
                    ?.url ?: coverUrl ?: ""

                val duration = schedule.durationInMillis

                val metadata = toSend.copy().apply {
                    videoUrl?.let {
                        putString(
                            MediaMetadataCompat.METADATA_KEY_MEDIA_URI,
                            it
                        )
                    }
                    putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
                    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, subtitle)
                    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, subtitle)
                    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, subtitle)
                    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, icon)
                    putString(MediaMetadataCompat.METADATA_KEY_ART_URI, icon)
                    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, icon)
                    putString("com.jaltevo.goplayer.mediaItem.icon.uri", icon)
                    putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                    putString(rtlMediaRadioContentIdKey, content.id)
                    putString(rtlMediaRadioScheduleIdKey, schedule.id)
                    putString(rtlMediaRadioContentRevoIdKey, content.revoId)
                    // Writes the player title and replaces any URI set earlier in this builder.
                    audioData?.let {
                        putString(rtlMediaPlayerTitleKey, it.first)
                        putString(
                            MediaMetadataCompat.METADATA_KEY_MEDIA_URI,
                            it.second
                        )
                    }
                }.build()

                // Starts a coroutine in a new IO scope with the item as it was before enrichment.
                // The call returns without waiting for it.
                CoroutineScope(Dispatchers.IO).launch { UpdateMediaMetadataLambda(toSend)() }

                return Pair(metadata, listOf<MediaMetadataCompat>(metadata))
            }

            // When schedule data is incomplete, this returns the base class result if the raw id
            // resolved. Otherwise it returns the live item found by the fallbacks, wrapped in a
            // one-item list.
            return if (playableMediaItem.first != null) playableMediaItem else Pair(toSend, listOf<MediaMetadataCompat>(toSend))
        }

        // The fallback item is returned when it is a web radio or when the raw id found nothing.
        // Otherwise the base class result is kept along with its own list.
        return if (mediaMetadata != null && (mediaMetadata.isWebRadio() || playableMediaItem.first == null)) {
            Pair(mediaMetadata, listOf<MediaMetadataCompat>(mediaMetadata))
        } else {
            playableMediaItem
        }
    }

    /**
     * Only intents with the init action trigger the connection call. Other intents and a null
     * intent are ignored.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) {
        if (intent != null && "com.sollevel.sdk.audio.ACTION_INIT" == intent.action) {
            SwitchApplication.get().wazeSdk.connectToWazeIfNeeded()
        }
    }

    /**
     * Writes the value with the put method that matches its runtime type. A null builder, a null
     * value, or any other type writes nothing.
     */
    fun <T> MediaMetadataCompat.Builder?.set(key: String, value: T) {
        when (value) {
            is String -> this?.putString(key, value)
            is Long -> this?.putLong(key, value)
            is Bitmap -> this?.putBitmap(key, value)
        }
    }

    /**
     * Returns null when the id has no cached item. The new URI and the player title go into a copy
     * of the cached item, which is saved through the single-argument updateMedia. They also go
     * into a copy of the player's item when one is given; that copy is returned, and otherwise the
     * cached one is.
     */
    override fun updateMedia(
        mediaId: String,
        bundle: Bundle,
        mediaInPlayer: MediaMetadataCompat?
    ): MediaMetadataCompat? {
        val mediaItem = browserTree[mediaId]
            ?.takeIf { it.isNotEmpty() }
            ?.first()
            ?: return null
        val mediaBuilder = mediaInPlayer?.copy()
        val cachedBuilder = mediaItem.copy()
        // When the bundle has no URI this is null, and set skips null, so both items keep their
        // old URI.
        val audioUrl = bundle.getString(UPDATE_MEDIA_URI_KEY)
        val title = mediaItem.description.title
        // Example: a replay titled Morning gets "Lecture : Morning". A live radio titled RTL with
        // no title in the bundle gets "RTL National". Other types get an empty string, which is
        // still written.
        val playerTitle: String = when {
            mediaItem.isReplay() -> {
                "Lecture : $title"
            }
            mediaItem.isLive() || mediaItem.isWebRadio() -> {
                bundle.getString(rtlMediaPlayerTitleKey) ?: "$title National"
            }
            else -> ""
        }

        // Fill the cache builder with the new title.
        cachedBuilder.set(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, audioUrl)
        cachedBuilder.set(rtlMediaPlayerTitleKey, playerTitle)

        // Fill the player builder with the new title.
        mediaBuilder?.set(rtlMediaPlayerTitleKey, playerTitle)
        mediaBuilder.set(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, audioUrl)

        val cachedMediaItem = cachedBuilder.build()
        updateMedia(cachedMediaItem)

        return mediaBuilder?.build() ?: cachedMediaItem
    }
}
