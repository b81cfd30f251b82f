/*
 * Payloads for a partial rebind of a replay row, one subclass per kind of change: download
 * removed, download progress, playback state, listening progress and player state. Because the
 * class is sealed, a `when` over a payload can cover all five cases.
 */
package com.jaltevo.app.detail.program.viewholder

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.download.Download

sealed class ReplayUpdatePayload

object ReplayDownloadRemoved : ReplayUpdatePayload()

class ReplayUpdateDownload(val download: Download, val progress: Int?) : ReplayUpdatePayload()

class ReplayUpdatePlaybackState(val state: Int, val hasEnded: Boolean) : ReplayUpdatePayload()

/**
 * Progress is given both on a thousandth scale and as a position, along with the media being
 * played, which may be null.
 */
class ReplayUpdateProgress(
    val progressThousandage: Int,
    val progressPosition: Long,
    val mediaPlaying: MediaMetadataCompat?
) : ReplayUpdatePayload()

class ReplayUpdateState(val newState: PlaybackStateCompat?) : ReplayUpdatePayload()
