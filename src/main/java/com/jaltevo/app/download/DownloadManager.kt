/*
 * Keeps the in-memory list of downloads, saves it as a JSON array in preferences, and tells
 * registered listeners when the list's size changes or an entry is removed. init reloads the list
 * from the stored JSON, deletes the audio files of expired entries and prunes entries that need
 * deletion. It then loads metadata on an IO coroutine before reporting the count on the main
 * thread. updateDownload and removeDownload replace or drop entries keyed by the replay's revoId,
 * and each call rewrites the whole stored list. Audio files sit in the session's download
 * directory as <revoId>.mp3, and clear wipes a user's directory along with the stored list.
 */
package com.jaltevo.app.download

import app.download.background.DownloadActionLambda
import app.download.background.loadDownloadMetadata
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.account.Session
import com.jaltevo.app.extension.launchIo
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.People
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.goplayer.settings.GoPlayer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer

import java.io.File

object DownloadManager {

    /**
     * Replaced wholesale whenever listDownload decodes the stored JSON; updateDownload keeps
     * replay.revoId unique within it.
     */
    var downloads: MutableList<Download> = mutableListOf()
    val preferences = PreferenceManager(
        SwitchApplication.get()
    )
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.IO + job)
    var pendingContents: Map<String, People> = emptyMap()
    var contentsById: Map<String, Content> = emptyMap()
    val downloadListener: ArrayList<DownloadListener> = arrayListOf()

    /**
     * A listener registered twice is kept once, so it receives each event a single time.
     */
    fun addListener(listener: DownloadListener) {
        if (!downloadListener.contains(listener)) {
            downloadListener.add(listener)
        }
    }

    fun removeListener(listener: DownloadListener) {
        if (downloadListener.contains(listener)) {
            downloadListener.remove(listener)
        }
    }

    /**
     * When a last connected user id is stored, that user's directory and the list are wiped only
     * if the session user differs or force is set, and the method returns either way. Without a
     * stored id, only force wipes, using the session user's uuid. Example: stored id "a", session
     * user "a", force false: nothing is deleted.
     */
    fun clear(force: Boolean = false) {
        val lastConnectedUserId = preferences.lastConnectedUserId

        lastConnectedUserId?.run {
            if (Session.user?.uuid != lastConnectedUserId || force) {
                File(SwitchApplication.baseDownloadDir, lastConnectedUserId).deleteRecursively()
                // The stored list is reset together with the in-memory one, so a later
                // listDownload(true) restores nothing.
                preferences.saveJsonLocalDownload("[]")
                downloads.clear()

                downloadListener.forEach {
                    it.onDownloadCountChange(0)
                }
            }
            return
        }

        if (force) {
            File(SwitchApplication.baseDownloadDir, Session.user?.uuid ?: "").deleteRecursively()
            preferences.saveJsonLocalDownload("[]")
            downloads.clear()

            downloadListener.forEach {
                it.onDownloadCountChange(0)
            }
        }
    }

    fun count(): Int {
        return downloads.count()
    }

    /**
     * Other methods read downloads, so init has to run first to load the list from preferences.
     */
    fun init() {
        listDownload(true)

        // Only the audio file of an expired entry is deleted here; its record stays unless
        // needDeletion also removes it below.
        downloads.filter {
            it.isExpired
        }.forEach {
            deleteAudioFile(it.replay.revoId)
        }

        // The store is rewritten only when at least one entry was pruned.
        if (downloads.any { it.needDeletion() }) {
            downloads.removeAll { it.needDeletion() }
            preferences.saveJsonLocalDownload(
                NetworkManager.json.encodeToString(ListSerializer(Download.serializer()), downloads)
            )
        }


        // Listeners are called on the main thread once the contents that the downloads' thumbnails
        // read (getThumbnails) are loaded on the IO dispatcher.
        scope.launch {
            loadDownloadMetadata()
            withContextMain {
                downloadListener.forEach {
                    it.onDownloadCountChange(downloads.size)
                }
            }
        }
    }

    fun getThumbnails(): List<String> {
        val thumbnails: MutableList<String> = mutableListOf()

        downloads.forEach {
            // Downloads whose content is unknown get no thumbnail
            contentsById[it.replay.programId]?.let { program ->
                thumbnails.add(
                    it.replay.getImageUrlByType(program, ImageFlux.Type.Square) ?: ""
                )
            }
        }

        // Reversed list order, last-added first: downloads A, B, C give thumbnails for C, B, A. A
        // known content without a square image adds an empty string.
        return thumbnails.toList().asReversed()
    }

    /**
     * With init, the list becomes the decoded stored JSON, or empty when nothing is stored. A null
     * slug returns every download; otherwise only those whose radioId matches.
     */
    fun listDownload(init: Boolean = false, slug: String? = null): List<Download> {


        if (init) {
            downloads = preferences.jsonLocalDownload?.let { json ->
                NetworkManager.json.decodeFromString(ListSerializer(Download.serializer()), json).toMutableList()
            } ?: mutableListOf()
        }

        return downloads.filter {
            slug == null || it.replay.radioId == slug
        }
    }

    fun getDownload(revoId: String): Download? {
        return downloads.find { it.replay.revoId == revoId }
    }

    fun getDownloadedFile(revoId: String): File? {
        // Yields a file only for an unexpired download in the DOWNLOADED state; any other state
        // gives null.
        return downloads.find { it.replay.revoId == revoId && it.state == DownloadState.DOWNLOADED && !it.isExpired }?.localFile()
    }

    fun updateDownload(download: Download) {
        // The size before the swap tells a new entry from a replacement. Example: with 3
        // downloads, updating an existing revoId leaves 3 and no callback fires; a new revoId
        // makes 4 and listeners receive 4.
        val count = downloads.count()
        downloads.removeAll { it.replay.revoId == download.replay.revoId }
        // Re-adding places the entry last, so an updated download moves after all others.
        downloads.add(download)
        preferences.saveJsonLocalDownload(
            NetworkManager.json.encodeToString(ListSerializer(Download.serializer()), downloads)
        )

        if (count != downloads.count()) {
            downloadListener.forEach {
                it.onDownloadCountChange(downloads.count())
            }
        }
    }

    /**
     * An unknown revoId does nothing.
     */
    fun removeDownload(replayRevoId: String) {
        downloads.find { it.replay.revoId == replayRevoId }?.let { download ->
            GoPlayer.get().musicServiceConnection.run {
                whenReady {
                    // While the file is still there, the player is asked to refresh the media's
                    // local file (UPDATE_LOCALE_FILE_REQUEST with the media id alone).
                    download.getLocalUri(SwitchApplication.get())?.let {
                        DownloadActionLambda(download, 0)(this)
                    }
                }
            }
            launchIo {
                deleteAudioFile(replayRevoId)
                // The list is changed on the main thread, where it is read and updated, and the
                // listeners are called there once the file and the list are updated.
                withContextMain {
                    downloads.removeAll { it.replay.revoId == replayRevoId }
                    preferences.saveJsonLocalDownload(
                        NetworkManager.json.encodeToString(ListSerializer(Download.serializer()), downloads)
                    )
                    downloadListener.forEach {
                        it.onDownloadCountChange(downloads.count())
                        it.onDownloadRemoved(replayRevoId)
                    }
                }
            }
        }
    }

    /**
     * Creates the session download directory if it is missing, then deletes <id>.mp3 only when the
     * directory is writable. A null directory skips everything, and a missing file makes delete
     * return false, which is ignored.
     */
    fun deleteAudioFile(id: String) {
        val sessionDir = Session.getBaseDownloadDir()

        sessionDir?.run {
            if (!sessionDir.exists()) {
                sessionDir.mkdirs()
            }

            if (sessionDir.isDirectory && sessionDir.canWrite()) {
                File(Session.getBaseDownloadDir(), "${id}.mp3").delete()
            }
        }
    }
}
