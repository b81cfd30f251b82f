/*
 * Holds one program, podcast or playlist item as a Parcelable and Serializable data class, with
 * nested social links and tags. Its computed getters derive values from the stored fields each
 * time they are read: a local replay id, a share text and a formatted duration. The live flag is
 * the only getter that reads outside state, the live radio displays that ScheduleManager keeps in
 * memory.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable
import com.jaltevo.app.manager.ScheduleManager
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Content(
    override val title: String,
    override val imageList: List<ImageFlux>,
    val type: Type,
    val id: String,
    val programId: String,
    val revoId: String,
    val radioId: String,
    val subtitle: String,
    val about: String,
    val summary: String,
    val color: Int?,
    val isStar: Boolean,
    val isParticipable: Boolean,
    val isAssistable: Boolean,
    val nbReplay: Int,
    val categorizable: Categorizable?,
    val mainTag: FluxTag?,
    val tagList: List<FluxTag>,
    val peopleIdList: List<String>,
    val social: Social,
    val replayFormat: ReplayFormat,
    val replayList: List<Replay>,
    val oblenoZoneId: String,
    val isDisplayedInContentList: Boolean,
    val revoSlug: String,
    val hasVideo: Boolean,
    val totalDuration: Int = 0,
    val updatedAt: String?,
    var bgOpacity: Float? = null,
    val webUrl: String? = null,

    val voxmUrl: String? = null,
    val voxmText: String? = null,
    val isDisplayIntegralsTab: Boolean? = null
) : CarouselItem(), Parcelable {
    /**
     * Each type carries its lowercase JSON key string.
     */
    enum class Type(val jsonKey: String) {
        Program("program"),
        Podcast("podcast"),
        Playlist("playlist")
    }

    @Parcelize
    @Serializable
    data class Social(
        val facebook: String? = null,
        val twitter: String? = null,
        val instagram: String? = null,
        val snapchat: String? = null,
        val tiktok: String? = null,
    ) : MobileModel, Parcelable

    @Parcelize
    @Serializable
    data class FluxTag(
        val id: String,
        val isIgnored: Boolean,
        val title: String,
        val slug: String,
        val isSubscribable: Boolean
    ) : MobileModel, Parcelable

    enum class ReplayFormat {
        Small, Medium, Large, Video
    }

    /**
     * Podcasts key replays by programId when it is non-empty and fall back to their own id;
     * programs and playlists always use id.
     */
    val replayLocalId: String
        get() = when (type) {
            Type.Podcast -> if (programId.isNotEmpty()) programId else id
            else -> id
        }

    /** True while a radio airs this content, as the live displays held in memory say. */
    val live: Boolean
        get() = ScheduleManager.ramLiveRadioDisplay.values.any { it.content?.id == id }

    /**
     * A null webUrl becomes an empty string, so the text then ends right after the colon and
     * newline.
     */
    val shareUrl: String
        get() = "Je te recommande d'écouter « $title » : \n ${webUrl ?: ""}"

    /**
     * totalDuration is read as seconds and cut down to whole hours and leftover minutes.
     */
    val totalDurationFormat: String
        get() {
            val h = totalDuration / 3600
            val m = totalDuration % 3600 / 60
            val s = totalDuration % 60
            // Under an hour only minutes show, e.g. 150 gives "2 min"; from an hour on, minutes
            // are zero-padded, e.g. 3725 gives "1 h 02 min".
            return if (h < 1) String.format("%01d min", m) else String.format("%01d h %02d min", h, m)
        }

}
