/*
 * Converts a replay record received from the server, read by Gson into a data class, into the
 * app's `Replay` model. Every JSON key is optional, so `toMobile` fills in defaults, parses the
 * date, falls back to a replay type, and maps nested server objects through their own `toMobile`
 * methods. Nothing is shared between calls; each conversion works only on its own instance.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.Replay
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Each property is nullable and defaults to null, so a key missing from the JSON leaves that
 * property null rather than failing.
 */
data class ReplayServer(

	@SerializedName("summary")
	val summary: String? = null,

	@SerializedName("copyright")
	val copyright: String? = null,

	@SerializedName("images")
	val images: List<ImagesItem?>? = null,

	@SerializedName("format")
	val format: String? = null,

	@SerializedName("about")
	val about: String? = null,

	@SerializedName("radioId")
	val radioId: String? = null,

	@SerializedName("type")
	val type: String? = null,

	@SerializedName("title")
	val title: String? = null,

	@SerializedName("tags")
	val tags: List<TagsServer>? = null,

	@SerializedName("discr")
	val discr: String? = null,

	@SerializedName("duration")
	val duration: Int? = null,

	@SerializedName("path")
	val path: String? = null,

	@SerializedName("isExtract")
	val isExtract: Boolean? = null,

	@SerializedName("categorizable")
	val categorizable: CategorizableServer? = null,

	@SerializedName("program")
	val program: ContentServer? = null,

	@SerializedName("id")
	val id: String? = null,

	@SerializedName("aod")
	val aod: String? = null,

	@SerializedName("revoId")
	val revoId: String? = null,

	@SerializedName("programId")
	val programId: String? = null,

	@SerializedName("date")
	val date: String? = null,

	@SerializedName("updatedAt")
	val updatedAt: String? = null,

	@SerializedName("obleno")
	val obleno: OblenoServer? = null,

	@SerializedName("videoReplayId")
	val videoReplayId: String? = null,

	@SerializedName("audioReplayId")
	val audioReplayId: String? = null,

	@SerializedName("dailymotion")
	val dailymotion: String? = null,

	@SerializedName("speakers")
	val speakers: List<String>? = null,

	@SerializedName("journalists")
	val journalists: List<String>? = null,

	@SerializedName("webUrl")
	val webUrl: String? = null

) : ServerModel {
	// Required `Replay` fields get defaults: empty strings for text, false for `isExtract`, 0 for
	// `duration`. Optional fields such as `url`, `aod` and `webUrl` pass through as null.
	override fun toMobile(): Replay {
		// Null or any value other than "audio" or "video" is treated as audio.
		val typeReplay = when (this.type) {
			"audio" -> Replay.Type.Audio
			"video" -> Replay.Type.Video
			else -> Replay.Type.Audio
		}
		// The pattern has no time zone or fractional seconds, so the text is read in the device's
		// default zone.
		val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
		val newDate = if (this.date != null) {
			try {
				// A date that cannot be parsed becomes the current time, as does a missing date.
				simpleDateFormat.parse(this.date)
			} catch (e: Exception) {
				Date()
			}
		} else Date()

		return Replay(
			id = this.id ?: "",
			revoId = this.revoId ?: "",
			about = this.about ?: "",
			radioId = this.radioId ?: "",
			summary = this.summary ?: "",
			title = this.title ?: "",
			url = this.path,
			categorizable = this.categorizable?.toMobile(),
			isExtract = isExtract ?: false,
			programId = programId ?: "",
			duration = duration ?: 0,
			type = typeReplay,
			program = program?.toMobile(),
			releaseDate = newDate,
			image = this.images?.filterNotNull()?.map { it.toMobile() } ?: listOf(),
			aod = this.aod,
			copyright = this.copyright,
			obleno = this.obleno?.toMobile(),
			videoReplayId = this.videoReplayId,
			audioReplayId = this.audioReplayId,
			dailymotion = this.dailymotion,
			speakers = this.speakers,
			journalists = this.journalists,
			webUrl = this.webUrl

		)
	}
}
