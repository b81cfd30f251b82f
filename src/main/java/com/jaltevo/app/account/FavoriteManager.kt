/*
 * Keeps the user's favorite songs in a map keyed by item id, saves it as a JSON list in
 * preferences and keeps it in sync with the server. Local changes made through addOrUpdate or
 * handleFavoriteAction are flagged needToBeUpdatedOnServer. save and scheduleUploadIfNeeded then
 * queue a FavoriteUploadWorker, which uploads the flagged entries from storage once a network is
 * connected. fetchFromServer runs on a Main-dispatcher scope, merges server entries without the
 * flag, saves them and stores the last fetch date. Listeners hear about each state change and the
 * new liked count; init loads storage and queues pending uploads on first access.
 */
package com.jaltevo.app.account

import android.app.Activity
import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import app.concurrent.futures.AppUtils

import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.custom.OneClickParametrizable
import com.jaltevo.app.extension.formatToFavoriteDate
import com.jaltevo.app.extension.formatToServerMillis
import com.jaltevo.app.extension.launch
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.mobile.Favorite
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.mobile.transformToViewItem
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.qect.QectViewItem

import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer

object FavoriteManager {

    /**
     * Owns the fetch scope; fetchFromServer replaces it when it is no longer active, so one
     * cancelled job does not block later fetches.
     */
    private var scopeJob: CompletableJob = Job()
    private var scope: CoroutineScope = CoroutineScope(Dispatchers.Main + scopeJob)

    val loginPrompt = OneClickParametrizable()
    private val workManager = WorkManager.getInstance(SwitchApplication.get())

    /**
     * Reassigned as a whole by loadLocalFavorites, so a reference kept across that call goes
     * stale; mutableMapOf keeps insertion order.
     */
    var favorites: MutableMap<String, Favorite> = mutableMapOf()
    val preferences = PreferenceManager(SwitchApplication.get())
    /**
     * Null means no fetch since clear, so checkIfNeedToFetch does nothing and fetchFavorites sends
     * a null date.
     */
    var lastFetchDate: Date? = preferences.lastFavoriteFetchDate
    val listeners = arrayListOf<FavoriteListener>()

    /**
     * Runs on first access to the object, so entries left flagged by an earlier session are queued
     * again.
     */
    init {
        loadLocalFavorites()
        scheduleUploadIfNeeded()
    }

    /**
     * date is the server-format since-date; update passes null right after clear.
     */
    fun fetchFromServer(date: String?) {
        // Recreate the scope when its job is no longer usable
        if (!scopeJob.isActive || scopeJob.isCancelled || !scope.isActive) {
            scopeJob.cancel()
            scopeJob = Job()
            scope = CoroutineScope(Dispatchers.Main + scopeJob)
        }
        scope.launch {
            val response = FavoritesHttpRequest(date).call()

            if (response.isSuccessful) {
                // Ends holding the updatedAt of the last entry in body order, not the latest one:
                // entries dated 10:00 then 09:00 leave 09:00.
                response.body.forEach { favorite ->
                    lastFetchDate = favorite.updatedAt
                    // Server entries keep their server date and are not queued for upload.
                    putFetched(favorite)
                }
                // Also queues an upload if local entries are still flagged.
                save()

                // With an empty body this re-saves the earlier date, if one was set.
                lastFetchDate?.let {
                    setLastFetch(it)
                }
            } else {
                // On a failed fetch, local changes still waiting for the server are queued for
                // upload anyway.
                if (favorites.count { it.value.needToBeUpdatedOnServer } > 0) {
                    workManager.cancelAllWorkByTag("FAVORITE_UPLOAD_TAG")
                    val constraints = Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                    val request =
                        OneTimeWorkRequestBuilder<FavoriteUploadWorker>()
                            .addTag("FAVORITE_UPLOAD_TAG")
                            .setConstraints(constraints)
                            .setBackoffCriteria(
                                BackoffPolicy.LINEAR,
                                10000,
                                TimeUnit.MILLISECONDS
                            )
                            .build()
                    workManager.enqueue(request)
                }
            }
        }
    }

    private fun setLastFetch(date: Date) {
        preferences.saveLastFavoriteFetchDate(date)
        lastFetchDate = date
    }

    /**
     * The copy takes the server date and state with the flag false, so it is not sent back.
     * Remove-then-put moves the key to the end of the insertion order, which getImages relies on.
     */
    private fun putFetched(fetched: Favorite) {
        val favorite = Favorite(fetched.payload.id, fetched.updatedAt, fetched.state, fetched.payload, false)
        favorites.remove(favorite.payload.id)
        favorites[favorite.payload.id] = favorite
        val count = count()
        listeners.forEach {
            it.onFavoriteStateChanged(favorite, Sender.UNKNOWN_SCREEN)
            it.onFavoriteCountChanged(count)
        }
    }

    /**
     * Cancelling by tag first replaces any queued upload with one new request.
     */
    private fun scheduleUploadIfNeeded() {
        if (favorites.count { it.value.needToBeUpdatedOnServer } > 0) {
            workManager.cancelAllWorkByTag("FAVORITE_UPLOAD_TAG")
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val request =
                OneTimeWorkRequestBuilder<FavoriteUploadWorker>()
                    .addTag("FAVORITE_UPLOAD_TAG")
                    .setConstraints(constraints)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                    .build()
            workManager.enqueue(request)
        }
    }

    /**
     * Items with the same itemId keep the last one. Missing JSON gives an empty map; listeners are
     * not notified.
     */
    fun loadLocalFavorites() {
        favorites = preferences.jsonLocalFavorite?.let {
            NetworkManager.json.decodeFromString(ListSerializer(Favorite.serializer()), it)
                .toList().associateBy({ fav -> fav.itemId }, { fav -> fav }).toMutableMap()
        } ?: mutableMapOf()
    }

    fun addListener(listener: FavoriteListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: FavoriteListener) {
        listeners.remove(listener)
    }

    /**
     * Marks a local change dated now and flagged for upload. With saveLater true it stays only in
     * memory until save() runs.
     */
    fun addOrUpdate(song: SongPlayed, state: Int, sender: String, saveLater: Boolean = true) {
        val favorite = Favorite(song.id, Date(), state, song, true)
        // Removing first moves the song to the end of the order even when it was already present.
        favorites.remove(song.id)
        favorites[song.id] = favorite
        listeners.forEach {
            it.onFavoriteStateChanged(favorite, sender)
            // Only LIKED entries count; DELETED ones stay in the map.
            val count = favorites.entries.filter { f -> f.value.state == Favorite.State.LIKED.ordinal }.size
            it.onFavoriteCountChanged(count)
        }
        if (!saveLater) {
            NetworkManager.json.encodeToString(ListSerializer(Favorite.serializer()), favorites.values.toList()).let {
                preferences.saveJsonLocalFavorite(it)
            }
            scheduleUploadIfNeeded()
        }
    }

    // Refetch when the last fetch is more than one hour old
    fun checkIfNeedToFetch() {
        // One hour is 3,600,000 ms: a fetch at 10:00 triggers a refetch at 11:00:01 but not at
        // 10:59.
        if (lastFetchDate != null && AppUtils.now() - lastFetchDate!!.time > TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS)) {
            fetchFavorites()
        }
    }

    /**
     * Listeners are kept and are not notified.
     */
    fun clear() {
        favorites.clear()
        preferences.saveLastFavoriteFetchDate(null)
        lastFetchDate = null
        preferences.clearLocalFavorites()
    }

    fun count(): Int = favorites.entries.filter { it.value.state == Favorite.State.LIKED.ordinal }.size

    /**
     * The list is reversed, so entries put most recently come first.
     */
    fun getImages(): List<String?> = favorites.values.filter { it.state == Favorite.State.LIKED.ordinal }
        .map { it.payload.coverUrl }.reversed()

    /**
     * Falls back to the song's start time when the song is not in the map.
     */
    fun getUpdatedDateDisplay(song: SongPlayed): String = favorites[song.id]?.updatedAt?.formatToFavoriteDate() ?: song.start.formatToFavoriteDate()

    fun fetchFavorites() {
        fetchFromServer(lastFetchDate?.formatToServerMillis())
    }

    fun getViewItemList(): List<QectViewItem> = favorites.entries.filter { it.value.state == Favorite.State.LIKED.ordinal }
        .associateBy({ it.key }, { it.value }).transformToViewItem()

    /**
     * A user who is not logged in only gets the login prompt; no state changes.
     */
    fun handleFavoriteAction(
        isFavorite: Boolean,
        songPlayed: SongPlayed,
        activity: Activity,
        sender: String
    ) {
        if (Session.isLoggedIn()) {
            val state = if (isFavorite) {
                Favorite.State.LIKED.ordinal
            } else {
                Favorite.State.DELETED.ordinal
            }
            val message = if (isFavorite) {
                R.string.qect_favorites_added_message
            } else {
                R.string.qect_favorites_removed_message
            }
            (activity as? MainActivity)?.showSnackBar(message)
            // saveLater is false, so the change is saved and queued for upload right away.
            addOrUpdate(songPlayed, state, sender, false)
        } else {
            loginPrompt.trigger { Session.login(activity) }
        }
    }

    fun isFavoriteSong(song: SongPlayed): Boolean =
        favorites[song.id]?.state == Favorite.State.LIKED.ordinal

    /**
     * Persists the whole map, DELETED entries included.
     */
    fun save() {
        NetworkManager.json.encodeToString(ListSerializer(Favorite.serializer()), favorites.values.toList()).let {
            preferences.saveJsonLocalFavorite(it)
        }
        scheduleUploadIfNeeded()
    }

    /**
     * Local data is dropped before a full refetch, so flags not yet uploaded are lost from
     * storage.
     */
    fun update() {
        clear()
        fetchFromServer(null)
    }

    /**
     * Reads favorites from storage, not from memory, so changes kept with saveLater are not
     * uploaded until save() runs.
     */
    class FavoriteUploadWorker(val context: Context, params: WorkerParameters) :
        Worker(context, params) {

        var isRetry = false

        override fun doWork(): Result {
            val favorites = PreferenceManager(context).jsonLocalFavorite?.let {
                NetworkManager.json.decodeFromString(
                    ListSerializer(Favorite.serializer()),
                    it
                ).toMutableList()
            } ?: mutableListOf()
            // Stays failure when nothing is flagged.
            var result: Result = Result.failure()
            val toUpload = favorites.filter { it.needToBeUpdatedOnServer }
            if (toUpload.isNotEmpty()) {
                // The result is updated by the upload coroutine
                runBlocking {
                    val response = FavoritesUploadHttpRequest(toUpload).call()
                    if (response.isSuccessful) {
                        toUpload.forEach { it.needToBeUpdatedOnServer = false }
                        // Clears flags in the in-memory map only where the state is still the
                        // uploaded one, so changes made meanwhile are kept, then saves that map.
                        withContext(Dispatchers.Main) {
                            toUpload.forEach { sent ->
                                FavoriteManager.favorites[sent.itemId]?.let {
                                    if (it.state == sent.state) it.needToBeUpdatedOnServer = false
                                }
                            }
                            // Saves the in-memory map, so entries changed during the upload keep
                            // their flags on disk.
                            PreferenceManager(context).saveJsonLocalFavorite(
                                NetworkManager.json.encodeToString(ListSerializer(Favorite.serializer()), FavoriteManager.favorites.values.toList())
                            )
                            // Replaces the map with one freshly decoded from the JSON just saved.
                            loadLocalFavorites()
                        }
                        isRetry = false
                        result = Result.success()
                    } else {
                        isRetry = true
                        // The retry follows the linear backoff set when the work was queued.
                        result = Result.retry()
                    }
                }
            }
            return result
        }
    }
}
