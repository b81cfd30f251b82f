/*
 * Builds and drives analytics plugins for playback of live, web radio and replay media. getPlugin
 * wraps the ExoPlayer in an adapter, remembers the media in currentMedia and fills the plugin
 * options from the media metadata and the music source. fireEvent later sends named custom events
 * with titles, ids and duration taken from the current timetable, and stop ends the session and
 * detaches the adapter. isNewMedia compares a media item against the one last passed to getPlugin,
 * so callers can tell when a fresh plugin is due.
 */
package com.jaltevo.app.player

import android.app.Activity
import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.extension.logd
import com.jaltevo.app.mobile.getFullName
import com.jaltevo.app.player.goplayer.SwitchExoPlayer2Adapter
import com.jaltevo.app.player.goplayer.SwitchMusicSource
import com.jaltevo.app.player.goplayer.SwitchTimetable
import com.jaltevo.app.player.goplayer.contentRevoId
import com.jaltevo.app.player.goplayer.duration
import com.jaltevo.app.player.goplayer.getContentRevoId
import com.jaltevo.app.player.goplayer.getReplayCategorizableTitle
import com.jaltevo.app.player.goplayer.getReplayContentTitle
import com.jaltevo.app.player.goplayer.getReplayCopyright
import com.jaltevo.app.player.goplayer.getReplayReleaseDate
import com.jaltevo.app.player.goplayer.isLive
import com.jaltevo.app.player.goplayer.isReplay
import com.jaltevo.app.player.goplayer.isWebRadio
import com.jaltevo.app.player.goplayer.revoId
import com.jaltevo.app.player.goplayer.scheduleId
import com.jaltevo.app.utils.getRadioName
import com.jaltevo.goplayer.exoplayer.GoMusicSource
import com.jaltevo.goplayer.settings.GoPlayer
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.npaw.youbora.lib6.YouboraLog
import com.npaw.youbora.lib6.plugin.Options
import com.npaw.youbora.lib6.plugin.Plugin

object YouboraManager {

    /**
     * Set only by getPlugin, and only for media that gets a plugin.
     */
    var currentMedia: MediaMetadataCompat? = null


    fun init() {
        YouboraLog.setDebugLevel(YouboraLog.Level.VERBOSE)
    }

    fun isNewMedia(mediaPlaying: MediaMetadataCompat?): Boolean {

        // Compares media ids only; two null ids count as equal, so a null media with no stored
        // media returns false.
        return mediaPlaying?.description?.mediaId != currentMedia?.description?.mediaId
    }


    fun getPlugin(activity: Activity, player: ExoPlayer, mediaPlaying: MediaMetadataCompat): Plugin? {

        // Media that is neither live, web radio nor replay gets no plugin, and currentMedia is
        // left unchanged.
        if (!mediaPlaying.isLive() && !mediaPlaying.isWebRadio() && !mediaPlaying.isReplay()) {
            return null
        }

        val options = Options()


        currentMedia = mediaPlaying

        options.apply {

            accountCode = "YOUR_YOUBORA_ACCOUNT_CODE"
            autoDetectBackground = false


        }
        val plugin = Plugin(options, SwitchApplication.get())

        val adapter = SwitchExoPlayer2Adapter(player, mediaPlaying)

        // The cast requires the player's track selector to be a MappingTrackSelector; any other
        // type throws ClassCastException.
        adapter.setCustomEventLogger(player.trackSelector as MappingTrackSelector)

        plugin.setAdapter(adapter)

        plugin.adapter.fireEvent()

        plugin.setActivity(activity)

        plugin.options.apply {

            // Web radio reads its channel from the parent radio slug key, other media from the
            // radio slug key.
            val slugKey = if (mediaPlaying.isWebRadio()) {
                "com.jaltevo.switch.media.parent.radio.slug.key"
            } else {
                "com.jaltevo.switch.media.radio.slug.key"
            }

            val duration = mediaPlaying.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
            // Metadata duration is in milliseconds and is cut to whole seconds here, e.g. 90500
            // becomes 90.0; the live branch below rewrites it with the fraction kept, 90.5.
            if (duration > 0) {
                contentDuration = (duration / 1000).toDouble()
            }

            mediaPlaying.getString(GoMusicSource.MEDIA_URL_KEY)?.let { url ->
                contentResource = url
            }

            mediaPlaying.getString(slugKey)?.let {
                contentChannel = it
            }

            // Null until the player has an audio format.
            contentEncodingAudioCodec = player.audioFormat?.codecs

            //METADATA

            val musicSource = GoPlayer.get().musicSource as? SwitchMusicSource
            val radio = musicSource?.getRadio(mediaPlaying)
            musicSource?.getSchedule(mediaPlaying)
            val content = musicSource?.getContent(mediaPlaying)
            val peoples = musicSource?.getPeoples(mediaPlaying)

            // True when any of the schedule id, content, radio or people data is missing, which
            // decides between the two live branches.
            val hasNoData =
                mediaPlaying.scheduleId() == null || content == null || radio == null || peoples == null


            // Web radio is checked first, so it wins over the live flags whatever data is present.
            if (mediaPlaying.isWebRadio()) {
                this.logd("--YouboraPlugin--", "create Youbo (WEBRADIO)")
                contentGenre = "webradio"
                contentId = mediaPlaying.revoId() ?: ""
                // String templates turn a missing title into the text null rather than leaving the
                // field empty.
                program = "${mediaPlaying.description?.title}"
                contentTitle = "${mediaPlaying.description?.title}"

                contentIsLive = true
                contentPlaybackType = "webradio"
                contentCustomDimension2 = mediaPlaying.revoId()


            } else if (mediaPlaying.isLive() && !hasNoData) {

                this.logd("--YouboraPlugin--", "create Youbo (LIVE)")

                content?.let {
                    it.categorizable?.title?.let { t ->
                        contentGenre = t
                    }
                    contentCustomDimension2 = it.revoId
                }

                radio?.let {
                    contentTitle = it.title
                }

                peoples?.let {
                    contentCustomDimension5 = it.getFullName(", ")
                }

                contentId = mediaPlaying.revoId() ?: ""
                program = "${mediaPlaying.description.title}"
                contentIsLive = true
                contentPlaybackType = "live"

                val duration1 = mediaPlaying.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
                if (duration1 > 0) {
                    contentDuration = duration1 / 1000.0
                }


            } else if (mediaPlaying.isLive() && hasNoData) {


                this.logd("--YouboraPlugin--", "create Youbo (LIVE NO DATA)")

                // Without schedule data the genre falls back to the fixed label live and the title
                // to the media description.
                contentGenre = "live"
                contentId = mediaPlaying.revoId()
                program = "${mediaPlaying.description.title}"
                contentTitle = "${mediaPlaying.description.title}"
                contentIsLive = true
                contentPlaybackType = "live"

                contentCustomDimension2 = mediaPlaying.revoId()


            } else if (mediaPlaying.isReplay()) {

                this.logd("--YouboraPlugin--", "create Youbo (REPLAY)")

                val contentGenreRp = mediaPlaying.getReplayCategorizableTitle()
                if (contentGenreRp != null) {
                    contentGenre = contentGenreRp
                }

                contentId = mediaPlaying.revoId() ?: ""

                contentTitle = "${mediaPlaying.description?.title}"

                contentEpisodeTitle = "${mediaPlaying.description?.title}"

                program = mediaPlaying.getReplayContentTitle()

                contentIsLive = false

                contentPlaybackType = "replay"

                // Taken as is from the duration() extension, without the division by 1000 used
                // above.
                contentDuration = mediaPlaying.duration().toDouble()

                contentCustomDimension2 = mediaPlaying.getContentRevoId()

                contentCustomDimension3 = mediaPlaying.getReplayReleaseDate()

                contentCustomDimension4 = mediaPlaying.getReplayCopyright()

                contentCustomDimension5 = "${mediaPlaying.description?.subtitle}"

            }

            // Keeps the last path segment of the media URI, e.g. a/b/stream42 gives stream42; a
            // URI ending in a slash gives an empty string.
            contentCustomDimension1 = "${mediaPlaying.description?.mediaUri}".split('/').last()


            appName = getRadioName()
            appReleaseVersion = "5.7.6 (1500084)"
        }

        return plugin
    }

    fun fireEvent(plugin: Plugin, eventName: String, mediaPlaying: MediaMetadataCompat) = with(plugin) {
        this.logd("--YouboraPlugin--", "fireEvent $eventName")
        val params = HashMap<String, String>()
        val values = HashMap<String, Double>()

        // Events read their data from the player's current timetable, not from the music source
        // used in getPlugin, so they follow whatever is airing when the event fires.
        val timetable = GoPlayer.get().timetable as? SwitchTimetable
        val content = timetable?.currentContent
        val radio = timetable?.currentRadio
        val peoples = timetable?.currentPeoples

        // Same rule as in getPlugin; live media without data matches no branch below and sends
        // only the duration.
        val hasNoData = mediaPlaying.scheduleId() == null || content == null || radio == null || peoples == null

        if (mediaPlaying.isWebRadio()) {
            params["content_title"] =  "${mediaPlaying.description.title}"

        } else if (mediaPlaying.isLive() && !hasNoData) {
            params["content_title"] =  "${mediaPlaying.description.title}"
            mediaPlaying.contentRevoId()?.let {
                params["program_id"] =  it.toString()
            }

        } else if (mediaPlaying.isReplay()) {
            mediaPlaying.getReplayContentTitle()?.let {
                params["content_title"] = it
            }

            params["episode_name"] = "${mediaPlaying.description?.title}"

            mediaPlaying.getContentRevoId()?.let {
                params["program_id"] = it.toString()
            }

        }


        // A duration of exactly 1 is reported as 0, e.g. 1 gives 0.0 and 3600 gives 3600.0.
        values["duration"] = (if (mediaPlaying.duration() == 1L) 0L else mediaPlaying.duration()).toDouble()

        // Nothing is sent when the plugin has no adapter.
        adapter?.fireEvent(eventName, params, values)
    }


    fun stop(plugin: Plugin) = with(plugin) {
        this.logd("--YouboraPlugin--", "STOPPED")
        // The stop is fired while the adapter is still attached, then the adapter is removed.
        fireStop()
        removeAdapter()
    }
}
