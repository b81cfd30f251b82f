/*
 * Models one audio or video replay that can be serialized and passed between Android components as
 * a Parcelable. Most fields are fixed, but savedDate, savedPosition and savedThousandage are vars
 * that hold playback progress. The duration text, relative release date and share message are
 * recomputed from the stored fields each time they are read. getAodFinalize fills the placeholders
 * in the aod template, and the top-level Replay function builds a replay from a Content and a
 * Radio.
 */
package com.jaltevo.app.mobile

import android.content.Context
import android.os.Parcelable
import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.extension.isNotEmptyNorBlank
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.floor
import kotlin.math.max
import kotlin.random.Random
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable
import app.concurrent.futures.AppUtils

@Serializable
@Parcelize
data class Replay(
  val id: String,
  val revoId: String,
  val about: String,
  val radioId: String,
  val summary: String,
  val title: String,
  val url: String?,
  val categorizable: Categorizable?,
  val isExtract: Boolean,
  val programId: String,
  val duration: Int, //in second
  val type: Type,
  val program: Content?,
  @Serializable(with = DateSerializer::class)
  val releaseDate: java.util.Date,
  @Serializable(with = DateSerializer::class)
  var savedDate: java.util.Date? = null,
  var savedPosition: Long = 0,
  var savedThousandage: Int = 0,
  val image: List<ImageFlux>,
  val aod: String? = null,
  val copyright: String? = null,
  val obleno: Obleno? = null,
  val videoReplayId: String? = null,
  val audioReplayId: String? = null,
  val dailymotion: String? = null,
  val speakers: List<String>? = null,
  val journalists: List<String>? = null,
  val webUrl: String? = null,
) : MobileModel, Parcelable {
  enum class Type(val jsonKey: String) {
    Audio("audio"), Video("video")
  }

  companion object {
    /**
     * These tokens are searched for literally in aod. The serial token becomes the evdevioIdGet
     * string resource, and the random token becomes a fresh integer.
     */
    const val keyEvdevioSerialIdAod = "[SERIAL]"
    const val keyRandomAod = "[RANDOM]"
  }

  /**
   * Without a context, the resource is read through SwitchApplication.get(). The result is null
   * when aod is null. Each call draws one random number, so every random token in a single call
   * gets the same value.
   */
  fun getAodFinalize(context: Context? = null): String? {
    val evdevioIdGet = (context ?: SwitchApplication.get()).getString(R.string.evdevioIdGet)
    return aod?.replace(keyEvdevioSerialIdAod, evdevioIdGet)
      ?.replace(keyRandomAod, Random.nextInt().toString())
  }

  val durationFormat: String
    get() {
      // Integer division drops leftover seconds. For example, 3725 s gives min 62 and hour 1, then
      // min 2, so the text is "1 h 02 min". 600 s gives "10 min".
      var min = duration / 60
      val hour = min / 60
      min %= 60
      return if (hour < 1) "%01d min".format(min)
      else "%01d h %02d min".format(hour, min)
    }

  val durationFormatDetailSound: String
    get() {
      // This is the same split in a compact form: 3725 s gives "1h02" with no unit after the
      // minutes, and 300 s gives "05min".
      var min = duration / 60
      val hour = min / 60
      min %= 60
      return if (hour < 1) "%02dmin".format(min)
      else "%01dh%02d".format(hour, min)
    }

  fun getImageUrlByType(content: Content, typeAsked: ImageFlux.Type): String? {
    // own image first, falls back to the content's image of the same type
    val image = this.image.firstOrNull { it.type == typeAsked }
    // Falls back when there is no own image of that type or its url is empty or blank. The content
    // may also lack one, which returns null.
    return if (image == null || !image.url.isNotEmptyNorBlank()) {
      val imageFromContent = content.imageList.firstOrNull { it.type == typeAsked }
      imageFromContent?.url
    } else {
      image.url
    }
  }

  /**
   * Fields declared after image, such as aod, webUrl or speakers, are left out of this text.
   */
  override fun toString(): String {
    return "Replay(id='$id', revoId='$revoId', about='$about', radioId='$radioId', summary='$summary', title='$title', url=$url, categorizable=$categorizable, isExtract=$isExtract, programId='$programId', duration=$duration, type=$type, program=$program, releaseDate=$releaseDate, savedDate=$savedDate, savedPosition=$savedPosition, savedThousandage=$savedThousandage, image=$image)"
  }

  val releaseDateToDisplay: String
    get() {
      val now = AppUtils.now()
      // Converts the milliseconds elapsed to seconds. A release date in the future clamps to 0,
      // which shows "Il y a 0sec".
      val duration = max(0L, now - releaseDate.time) / 1000

      // Each bound is inclusive and the branches are tried in order. Exactly 60 s still shows "Il
      // y a 60sec", and 5400 s shows "Il y a 1h".
      return when {
        duration <= TimeUnit.SECONDS.convert(1, TimeUnit.MINUTES) -> {
          "Il y a ${duration}sec"
        }
        duration <= TimeUnit.SECONDS.convert(1, TimeUnit.HOURS) -> {
          "Il y a ${floor(duration.toDouble() / 60.0).toInt()}min"
        }
        duration <= TimeUnit.SECONDS.convert(1, TimeUnit.DAYS) -> {
          "Il y a ${floor(duration.toDouble() / 60.0 / 60.0).toInt()}h"
        }
        // More than one day and up to two days reads "Hier". Anything older shows the calendar
        // date.
        duration <= TimeUnit.SECONDS.convert(2, TimeUnit.DAYS) -> {
          "Hier"
        }
        else -> {
          SimpleDateFormat("dd/MM/yyy").format(releaseDate)
        }
      }
    }

  val shareUrl: String
    get() {
      val actionDisplay = if (type == Type.Audio) "d'écouter" else "de regarder"
      // Without a webUrl, the message ends with an empty link line.
      val url = webUrl ?: ""
      return "Je te recommande $actionDisplay « $title » : \n $url"
    }
}

/**
 * The replay a menu plays for [content] of [radio]: the content's newest replay, else one that
 * stands for the content itself on that radio (it has no url, so it plays nothing).
 */
fun Replay(content: Content, radio: Radio): Replay =
  content.replayList.firstOrNull()?.copy(program = content) ?: Replay(
    id = content.id, revoId = content.revoId, about = content.about, radioId = radio.slug,
    summary = content.summary, title = content.title, url = null, categorizable = content.categorizable,
    isExtract = false, programId = content.programId, duration = content.totalDuration,
    type = Replay.Type.Audio, program = content, releaseDate = Date(), image = content.imageList
  )
