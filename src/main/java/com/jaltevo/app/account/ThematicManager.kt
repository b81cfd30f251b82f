/*
 * Keeps the known thematics in memory and the subscribed slugs in preferences, and reports results
 * to registered listeners. getLightLoginThematicsList fills thematicsList from the network. Slug
 * lookups filter that list, so they return nothing until it has been filled. Network calls go
 * through NetworkManager.executeRequest. List updates and listener callbacks run on the main
 * context, while preference writes run on IO.
 */
package com.jaltevo.app.account

import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.extension.launchIo
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.Thematic
import com.jaltevo.app.network.NetworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ThematicManager {

    /**
     * Created on first use, with the application context.
     */
    val preferenceManager by lazy { PreferenceManager(SwitchApplication.get()) }

    /**
     * Empty until a successful fetch, which then replaces its contents in place.
     */
    var thematicsList: MutableList<Thematic> = mutableListOf()

    /**
     * Listeners are called on the main context, and a listener added twice is called twice.
     */
    val thematicListeners = mutableListOf<ThematicListener>()

    fun getAllThematicsSubscribedSlugList(): MutableList<String> {
        return preferenceManager.thematicsSubscribedSlugList
    }

    // Known thematics whose slug is in the given list
    fun getThematicsFromCurrentSlugList(slugList: List<String>): List<Thematic> {
        // The result follows the order of thematicsList, and slugs with no matching thematic are
        // dropped.
        return thematicsList.filter { slugList.contains(it.slug) }
    }

    /**
     * Overwrites the stored slugs with the full list, then resolves only those that match known
     * thematics.
     */
    private suspend fun updateThematicsListSubscribed(slugList: List<String>): List<Thematic>? {
        return withContext(Dispatchers.IO) {
            preferenceManager.saveThematicsSubscribedSlugList(slugList)
            getThematicsFromCurrentSlugList(slugList)
        }
    }

    /**
     * On failure this returns null and leaves thematicsList untouched, and entries that toMobile
     * maps to null are skipped.
     */
    suspend fun getLightLoginThematicsList(): List<Thematic>? {
        val result = NetworkManager.executeRequest {
            NetworkManager.switchNetwork.getLightLoginThematics()
        }
        return withContextMain {
            if (result is NetworkManager.ApiResult.Success) {
                thematicsList.apply {
                    clear()
                    addAll(result.data.mapNotNull { it.toMobile() })
                }
            } else {
                null
            }
        }
    }

    /**
     * Reads the slugs off the main thread, then resolves them and notifies listeners on the main
     * context.
     */
    fun fetchThematicsListSubscribed() {
        launchIo {
            val subscribedSlugList = getAllThematicsSubscribedSlugList()
            withContextMain {
                val thematicsSubscribedList = getThematicsFromCurrentSlugList(subscribedSlugList)
                thematicListeners.forEach { it.onThematicsSubscribedListFetched(thematicsSubscribedList) }
            }
        }
    }

    /**
     * Replaces the stored slugs entirely, whereas updateAllSubscribedThematicsList keeps slugs
     * that belong to no current thematic.
     */
    suspend fun saveLightLoginThematicsListSubscribed(lightLoginThematicsSlugList: List<String>): List<Thematic>? {
        return withContext(Dispatchers.IO) {
            preferenceManager.saveThematicsSubscribedSlugList(lightLoginThematicsSlugList)
            getThematicsFromCurrentSlugList(lightLoginThematicsSlugList)
        }
    }

    /**
     * Example: current slugs [a, b], stored [a, c], selection [b] gives delete set [a], old list
     * [c] and new list [b, c].
     */
    suspend fun updateAllSubscribedThematicsList(newSelectedThematicsSubscribedSlugList: List<String>): List<Thematic>? {
        // Thematics with a null slug are left out.
        val thematicsSlugList = thematicsList.mapNotNull(Thematic::slug).toMutableList()
        val oldFullSlugList = getAllThematicsSubscribedSlugList()
        // Subscribed slugs that belong to the current thematics are replaced by the new selection
        val slugListToDeleteSet = thematicsSlugList.filter { oldFullSlugList.contains(it) }.toMutableList()
        oldFullSlugList.removeAll { slugListToDeleteSet.contains(it) }
        // The new selection comes first, followed by the kept slugs.
        val newFullSlugList = newSelectedThematicsSubscribedSlugList + oldFullSlugList
        return updateThematicsListSubscribed(newFullSlugList)
    }

    /**
     * Fire-and-forget: the replays reach callers only through the listeners.
     */
    fun getLastReplaysForCheckedThematic(radioId: String, query: String, number: Int = 3) {
        launchIo {
            fetchLastReplaysForCheckedThematic(radioId, query, number)
        }
    }

    /**
     * radioId is only passed back to the listeners, and the request uses query and number.
     * Listeners are notified only on success, and on failure this returns null.
     */
    suspend fun fetchLastReplaysForCheckedThematic(radioId: String, query: String, number: Int = 3): List<Replay>? {
        val result = NetworkManager.executeRequest {
            NetworkManager.switchNetwork.getLastReplays(query, number)
        }
        return withContextMain {
            if (result is NetworkManager.ApiResult.Success) {
                result.data.map { it.toMobile() }.also { lastReplaysList ->
                    thematicListeners.forEach { it.onLastReplaysListFetched(radioId, lastReplaysList) }
                }
            } else {
                null
            }
        }
    }

    /**
     * Clears only the isChecked flags, without touching the list or the stored subscriptions.
     */
    fun resetThematicsState() {
        thematicsList.forEach {
            it.isChecked = false
        }
    }

    /**
     * Duplicates are allowed, so this returns true on every add.
     */
    fun addListener(listener: ThematicListener): Boolean {
        return thematicListeners.add(listener)
    }

    /**
     * Removes one occurrence and returns false if the listener was not registered.
     */
    fun removeListener(listener: ThematicListener): Boolean {
        return thematicListeners.remove(listener)
    }

    interface ThematicListener {
        fun onThematicsSubscribedListFetched(thematicsSubscribedList: List<Thematic>)
        fun onLastReplaysListFetched(radioId: String, lastReplaysList: List<Replay>)
    }
}
