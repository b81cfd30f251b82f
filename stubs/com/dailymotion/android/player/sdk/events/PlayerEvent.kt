// Stand-in for the Dailymotion player SDK's events (not served): each event of the player page by
// its name, with the payload it came with.
package com.dailymotion.android.player.sdk.events

open class PlayerEvent(val name: String, val payload: String? = null)

class ErrorEvent(payload: String?, val code: String?, val title: String?, val message: String?) :
    PlayerEvent("error", payload)

class StartEvent(payload: String? = null) : PlayerEvent("start", payload)
class VideoStartEvent(payload: String? = null) : PlayerEvent("video_start", payload)
class PlayingEvent(payload: String? = null) : PlayerEvent("playing", payload)
class PlayEvent(payload: String? = null) : PlayerEvent("play", payload)
class PauseEvent(payload: String? = null) : PlayerEvent("pause", payload)
class SeekingEvent(payload: String? = null) : PlayerEvent("seeking", payload)
class SeekedEvent(payload: String? = null) : PlayerEvent("seeked", payload)
class EndEvent(payload: String? = null) : PlayerEvent("end", payload)
class TimeUpdateEvent(payload: String? = null) : PlayerEvent("timeupdate", payload)
class ProgressEvent(payload: String? = null) : PlayerEvent("progress", payload)
class AdStartEvent(payload: String? = null) : PlayerEvent("ad_start", payload)
class AdPlayEvent(payload: String? = null) : PlayerEvent("ad_play", payload)
class AdPauseEvent(payload: String? = null) : PlayerEvent("ad_pause", payload)
class AdEndEvent(payload: String? = null) : PlayerEvent("ad_end", payload)
class AdTimeUpdateEvent(payload: String? = null) : PlayerEvent("ad_timeupdate", payload)
