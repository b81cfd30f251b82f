/*
 * Holds the Gson model for a content entry sent by the server and converts it into the app's
 * mobile Content object. Every field is nullable, so a missing JSON key becomes null. toMobile
 * then replaces each null with a default, so Content receives concrete values for most of its
 * fields. The nested TagsItem and SocialsServer classes convert themselves through their own
 * toMobile methods, which the outer conversion calls. isValid reads the same type field and can be
 * checked before converting.
 */
package com.jaltevo.app.network.model

import android.graphics.Color
import com.jaltevo.app.mobile.Content
import com.google.gson.annotations.SerializedName

/**
 * title and images are handed to CarouselItemServer rather than declared here. Each other field
 * maps a JSON key through SerializedName, for example "rubrique" into categorizableServer and
 * "displayInContentList" into isDisplayedInContentList.
 */
class ContentServer(
    title: String? = null,
    images: List<ImagesItem?>? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("hosts")
    val hosts: List<Any>? = null,
    @SerializedName("about")
    public val about: String? = null,
    @SerializedName("summary")
    public val summary: String? = null,
    @SerializedName("radioId")
    val radioId: String? = null,
    @SerializedName("tags")
    public val tags: List<TagsItem?>? = null,
    @SerializedName("rubrique")
    public val categorizableServer: CategorizableServer? = null,
    @SerializedName("mainTag")
    public val mainTag: TagsItem? = null,
    @SerializedName("isParticipable")
    public val isParticipable: Boolean? = null,
    @SerializedName("isAssistable")
    val isAssistable: Boolean? = null,
    @SerializedName("discr")
    val discr: String? = null,
    @SerializedName("isStar")
    val isStar: Boolean? = null,
    @SerializedName("nbReplays")
    public val nbReplays: Int? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("programId")
    val programId: String? = null,
    @SerializedName("revoId")
    val revoId: String? = null,
    @SerializedName("replaySize")
    val replaySize: String? = null,
    @SerializedName("hostsId")
    public val hostsId: List<String?>? = null,
    @SerializedName("socials")
    val socialsServer: SocialsServer? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("color")
    public val color: String? = null,
    @SerializedName("lastReplays")
    val lastReplays: List<ReplayServer>? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null,
    @SerializedName("displayInContentList")
    val isDisplayedInContentList: Boolean? = null,
    @SerializedName("oblenoZoneId")
    val oblenoZoneId: String? = null,
    @SerializedName("revoSlug")
    val revoSlug: String? = null,
    @SerializedName("hasVideo")
    val hasVideo: Boolean? = null,
    @SerializedName("totalDuration")
    val totalDuration: Int? = null,
    @SerializedName("webUrl")
    val webUrl: String? = null,
    @SerializedName("voxmUrl")
    val voxmUrl: String? = null,
    @SerializedName("voxmText")
    val voxmText: String? = null,
    @SerializedName("isDisplayIntegralsTab")
    val isDisplayIntegralsTab: Boolean? = null
    ) : CarouselItemServer(title, images) {

    // The when yields null for any type other than the Program, Podcast or Playlist jsonKey,
    // including a null type, so the result is false; a valid "podcast"-style key gives a non-null
    // Type and true.
    fun isValid() = when(type){
        Content.Type.Program.jsonKey -> Content.Type.Program
        Content.Type.Podcast.jsonKey -> Content.Type.Podcast
        Content.Type.Playlist.jsonKey -> Content.Type.Playlist
        else -> null
    } != null


    // Strings default to empty, flags to false and counts to 0. Lists drop null elements and
    // default to empty. isDisplayedInContentList defaults to true and voxmText to "Voter", while
    // updatedAt, voxmUrl and isDisplayIntegralsTab pass through unchanged. replaySize "small" or
    // "large" picks that format, and anything else, null included, gives Medium.
    override fun toMobile() = Content(title = title.orEmpty(),
        imageList = images?.filterNotNull()?.map { it.toMobile() } ?: emptyList(),
        type = when(type){
            // Unlike isValid, an unknown or missing type is not rejected here but becomes Program.
            Content.Type.Program.jsonKey -> Content.Type.Program
            Content.Type.Podcast.jsonKey -> Content.Type.Podcast
            Content.Type.Playlist.jsonKey -> Content.Type.Playlist
            else -> Content.Type.Program
        },
        id = id.orEmpty(),
        programId = programId.orEmpty(),
        revoId = revoId.orEmpty(),
        radioId = radioId.orEmpty(),
        subtitle = subtitle.orEmpty(),
        about = about.orEmpty(),
        summary = summary.orEmpty(),
        color = color?.let {
            // Color.parseColor throws on strings it cannot read. The catch turns that into a null
            // colour so one bad value does not abort the whole conversion, while "#FF0000" yields
            // its packed ARGB int.
            try {
                Color.parseColor(it)
            } catch (e: Exception) {
                null
            }
        },
        isStar = isStar ?: false,
        isParticipable = isParticipable ?: false,
        isAssistable = isAssistable ?: false,
        nbReplay = nbReplays ?: 0,
        categorizable = categorizableServer?.toMobile(),
        mainTag = mainTag?.toMobile(),
        tagList = tags?.filterNotNull()?.map { it.toMobile() } ?: emptyList(),
        peopleIdList = hostsId?.filterNotNull() ?: emptyList(),
        social = socialsServer?.toMobile() ?: Content.Social(),
        replayFormat = when(replaySize){
            "small" -> Content.ReplayFormat.Small
            "large" -> Content.ReplayFormat.Large
            else -> Content.ReplayFormat.Medium
        },
        replayList = lastReplays?.map { it.toMobile() } ?: emptyList(),
        oblenoZoneId = oblenoZoneId.orEmpty(),
        isDisplayedInContentList = isDisplayedInContentList ?: true,
        revoSlug = revoSlug.orEmpty(),
        hasVideo = hasVideo ?: false,
        totalDuration = totalDuration ?: 0,
        updatedAt = updatedAt,
        voxmUrl = voxmUrl,
        voxmText = voxmText ?: "Voter",
        isDisplayIntegralsTab = isDisplayIntegralsTab
    )

    // A tag as sent by the server. Only id, title, ignored, slug and subscribable reach the mobile
    // FluxTag.
    data class TagsItem(
        @SerializedName("ignored")
        val ignored: Boolean? = null,
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("subscribable")
        val subscribable: Boolean? = null,
        @SerializedName("slug")
        val slug: String? = null,
        @SerializedName("updatedAt")
        val updatedAt: String? = null,
        @SerializedName("discr")
        val discr: String? = null
    ) : ServerModel{

        // Null id, title and slug become empty strings, and null flags become false.
        override fun toMobile() = Content.FluxTag(
            id = id.orEmpty(),
            title = title.orEmpty(),
            isIgnored = ignored ?: false,
            slug = slug.orEmpty(),
            isSubscribable = subscribable ?: false,
        )
    }

    // Social links keyed by network. The JSON key "snapshat" is read into snapshat.
    data class SocialsServer(
        @SerializedName("facebook")
        val facebook: String? = null,
        @SerializedName("twitter")
        val twitter: String? = null,
        @SerializedName("instagram")
        val instagram: String? = null,
        @SerializedName("snapshat")
        val snapshat: String? = null,
        @SerializedName("tiktok")
        val tiktok: String? = null
    ) : ServerModel{

        /**
         * Links stay nullable here. snapshat is passed as the snapchat argument. When the whole
         * socials object is absent, the outer toMobile uses an empty Content.Social instead.
         */
        override fun toMobile() = Content.Social(facebook = facebook,
            twitter = twitter,
            instagram = instagram,
            snapchat = snapshat,
            tiktok = tiktok)
    }

}
