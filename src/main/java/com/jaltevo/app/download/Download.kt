/*
 * Describes one downloaded replay and derives its lifetime from the download time. The expiry and
 * deletion instants are computed once at construction from preference flags. A later change to
 * those flags only affects Download objects built afterwards. isExpired, needDeletion and
 * formattedRemainingTime compare those instants with the current clock on each call. localFile
 * ties the entry to an mp3 named after the replay's revoId.
 */
package com.jaltevo.app.download

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import androidx.core.net.toUri
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.account.Session
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.mobile.Replay
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Download(
    val replay: Replay,
    val downloadedAt: Long,
    var state: DownloadState = DownloadState.NONE
): Parcelable {

    // Serialized but not part of equals/copy nor of the parcel: recomputed when unparcelled
    val id: String = "${replay.id}--downloaded"
    /**
     * By default expiry is 15 days, 1,296,000,000 ms after downloadedAt; the preference flag
     * shortens it to 5 minutes, 300,000 ms.
     */
    val expiredAt: Long = downloadedAt + (if (PreferenceManager(SwitchApplication.get()).isExpireDownloadIn5MinOn) TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES) else TimeUnit.MILLISECONDS.convert(15, TimeUnit.DAYS))
    /**
     * With default settings deletion comes after expiry: 30 days, 2,592,000,000 ms, or 10 minutes,
     * 600,000 ms, when the flag is on.
     */
    val deleteAt: Long = downloadedAt + (if (PreferenceManager(SwitchApplication.get()).isDeleteDownloadIn10MinOn) TimeUnit.MILLISECONDS.convert(10, TimeUnit.MINUTES) else TimeUnit.MILLISECONDS.convert(30, TimeUnit.DAYS))

    val isExpired: Boolean get() {
        return if (System.currentTimeMillis() > expiredAt) {
            true
        } else {
            // A download still in progress or never started is not expired even without a file;
            // any other state counts as expired once the mp3 is missing.
            if (state == DownloadState.DOWNLOADING || state == DownloadState.NONE) {
                false
            } else {
                return !localFile().exists()
            }
        }
    }

    fun needDeletion(): Boolean {
        return System.currentTimeMillis() > deleteAt
    }

    fun localFile(): File {
        // The path depends only on revoId, so two Download objects for the same replay point to
        // the same file.
        return File(Session.getBaseDownloadDir(), "${replay.revoId}.mp3")
    }

    /**
     * The local file as the playlist holds it (a file uri, see toMediaMetadataCompatBuilder), or
     * null when the file is not there.
     */
    fun getLocalUri(context: Context): Uri? = localFile().takeIf { it.exists() }?.toUri()

    fun formattedRemainingTime(): String? {
        val millis = this.expiredAt - System.currentTimeMillis()
        // Returns null while six days or more remain. Units truncate: 2.5 days left gives 2, "Il
        // reste 2 jours", and 90 minutes gives "Il reste 1 heure".
        if (millis < TimeUnit.MILLISECONDS.convert(6, TimeUnit.DAYS)) {
            return if (millis > TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)) {
                val days = TimeUnit.DAYS.convert(millis, TimeUnit.MILLISECONDS).toInt()
                "Il reste $days ${if (days == 1) "jour" else "jours"}"
            } else if (millis > TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS)) {
                val hours = TimeUnit.HOURS.convert(millis, TimeUnit.MILLISECONDS).toInt()
                "Il reste $hours ${if (hours == 1) "heure" else "heures"}"
            } else if (millis > 0) {
                // Under one minute left still lands here and reads "Il reste 0 min"; only zero or
                // negative time reads "Expiré".
                val minutes = TimeUnit.MINUTES.convert(millis, TimeUnit.MILLISECONDS).toInt()
                "Il reste $minutes min"
            } else {
                "Expiré"
            }
        }
        return null
    }
}
