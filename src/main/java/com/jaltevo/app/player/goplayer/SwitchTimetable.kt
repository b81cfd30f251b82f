/*
 * Works out which radio, schedule slot, program content and people match what is playing, by
 * chaining ScheduleManager lookups: media id to radio, radio slug to slot, program id to content,
 * then people ids to people. shouldUpdateMediaMetadata refreshes these four shared fields when
 * needed and tells listeners on the main context. getMediaMetadata builds metadata from whatever
 * the last refresh resolved, falling back to station-level values. getCorrectedPosition uses the
 * cached slot's start time to turn live time into a position within the program.
 */
package com.jaltevo.app.player.goplayer

import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.app.extension.logd
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.mobile.getFullName
import com.jaltevo.goplayer.other.copy
import com.jaltevo.goplayer.settings.GoPlayerTimetable
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.Timeline
import java.util.Date

class SwitchTimetable : GoPlayerTimetable() {

    var currentRadio: Radio? = null
    var currentSchedule: Schedule? = null
    var currentContent: Content? = null
    var currentPeoples: List<People>? = null

    /**
     * Clears the cached fields only when the service's playing id differs from the cached radio
     * id, so the next refresh reports wasNull as true.
     */
    override fun resetMedia() {
        if (_musicServiceConnection.curPlayingSong.value.mediaId() != currentRadio?.id) {
            currentRadio = null
            currentSchedule = null
            currentContent = null
            currentPeoples = null
        }
    }

    /**
     * @param currentPlaying CurrentPlaying MetaData
     * @param liveOffset Live offset subtracted from the current time
     * @return true if MediaMetadata было обновлено
     */
    override suspend fun shouldUpdateMediaMetadata(
        currentPlaying: MediaMetadataCompat,
        liveOffset: Long,
    ): Boolean {
        logd("--BindPlayer--", "shouldUpdateMediaMetadata: ")
        // With a 30000 ms live offset, a slot ending at 12:00:10 still counts as current at a
        // wall-clock time of 12:00:35.
        val currentTime = Date().time - liveOffset
        // Elvis binds tighter than <=, so each bound defaults to 0 on its own; with no cached slot
        // the end becomes 0, the check fails, and every call re-resolves and notifies.
        val currentScheduleTimeValid =
            (currentSchedule?.dateStart?.time
                ?: 0L <= currentTime
                    && currentTime <= currentSchedule?.dateEnd?.time ?: 0L)
        // Read before the fields are reassigned, so listeners can tell a first resolution apart
        // from a change.
        val wasNull = currentRadio == null
            && currentSchedule == null
            && currentContent == null
            && currentPeoples == null

        if (!currentScheduleTimeValid || currentPlaying.description.mediaId != currentRadio?.id) {

            // When no radio matches, the slug, slot, content and people lookups after it all yield
            // null or empty in turn.
            currentRadio = ScheduleManager.getRadioList()
                .firstOrNull { it.id == currentPlaying.description.mediaId }
            currentSchedule = ScheduleManager.getSchedule()[currentRadio?.slug]
                ?.firstOrNull { currentTime <= it.dateEnd.time && it.dateStart.time <= currentTime }
            currentContent = ScheduleManager.getContent()[currentSchedule?.programId]
            val peoples = ScheduleManager.getPeople()
            // Ids missing from the people map are dropped, and orEmpty leaves an empty list rather
            // than null after any refresh.
            currentPeoples = currentContent?.peopleIdList
                ?.mapNotNull { peoples[it] }
                .orEmpty()

            // Listeners run on the main context, after all four fields are set.
            withContextMain { // Notify listeners
                listeners.forEach { it.onTimetableChanged(wasNull) }
            }
            return true
        }
        return false
    }

    override suspend fun getMediaMetadata(currentPlaying: MediaMetadataCompat): MediaMetadataCompat {
        logd("--BindPlayer--", "getMediaMetadata: ")

        // A Square image is preferred, then a CarLogo image.
        val currentRadioImageUrl = currentRadio?.imageList
            ?.firstOrNull { it.type == ImageFlux.Type.Square }
            ?.url
            ?: currentRadio?.imageList?.firstOrNull { it.type == ImageFlux.Type.CarLogo }?.url

        // Program title first, then station title, else an empty string.
        val title = currentContent?.title ?: currentRadio?.title ?: ""
        // Newlines are removed from the joined names.
        val subtitle = currentPeoples?.getFullName(", ")?.filter { it != '\n' }
            ?: currentRadio?.baseline ?: ""
        // A slot's own Square image wins over the station image.
        val albumArtUri = currentSchedule?.imageList
            ?.firstOrNull { it.type == ImageFlux.Type.Square }
            ?.url
            ?: currentRadioImageUrl ?: ""
        // Set to -1 when there is no current slot.
        val duration = currentSchedule?.durationInMillis ?: -1L

        return currentPlaying.copy().apply {
            this.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
            this.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
            this.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, subtitle)
            this.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, subtitle)
            this.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, subtitle)
            this.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, albumArtUri)
            this.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, albumArtUri)
            this.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, albumArtUri)
            this.putString("com.jaltevo.goplayer.mediaItem.icon.uri", albumArtUri)
            this.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
            // These keys receive null when no content or slot was resolved.
            this.putString(
                "com.jaltevo.switch.media.radio.content.id.key",
                currentContent?.id)
            this.putString(
                "com.jaltevo.switch.media.radio.schedule.id.key",
                currentSchedule?.id)
            this.putString(
                "com.jaltevo.switch.media.radio.content.revoid.key",
                currentContent?.revoId)
        }.build()
    }

    val listeners: MutableList<SwitchTimetableListener> = mutableListOf()

    /**
     * Duplicates are allowed, so a listener added twice is called twice.
     */
    fun addListener(listener: SwitchTimetableListener): Boolean = listeners.add(listener)
    fun removeListener(listener: SwitchTimetableListener): Boolean = listeners.remove(listener)

    /**
     * wasNull is true when the radio, schedule, content and people were all null before the
     * refresh.
     */
    interface SwitchTimetableListener {
        fun onTimetableChanged(wasNull: Boolean)
    }

    /**
     * With the last window's time at 12:10:00, a 20 s live offset and a slot starting at 12:00:00,
     * the result is 580000 ms. It returns 0 when no slot is cached.
     */
    override fun getCorrectedPosition(player: ForwardingPlayer): Long {
        return currentSchedule?.run {
            val currentWindow = Timeline.Window()
            val timeline = player.currentTimeline
            timeline.getWindow(timeline.getLastWindowIndex(false), currentWindow)
            currentWindow
                .currentUnixTimeMs - player.currentLiveOffset -
                dateStart.time
        }
            ?: 0
    }

}
