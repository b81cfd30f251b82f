/*
 * A single shared object that runs subscription operations through suspend helpers on
 * Dispatchers.IO. It keeps a list of callbacks that triggerListener notifies with a new
 * subscription list. handleClickContentFollowed is the toggle path: it checks the current state
 * with isContentFollowed, records an analytics click, then calls addContent or removeContent. It
 * returns whether the content is followed afterwards.
 */
package com.jaltevo.app.subscription

import app.subscription.coroutines.IsContentSubscribedCheck
import app.subscription.coroutines.RefreshSubscriptionsRequest
import app.subscription.coroutines.readSavedSubscribedContent
import app.subscription.coroutines.subscribeContentAndSave
import app.subscription.coroutines.SubscribeContentRequest
import app.subscription.coroutines.UnsubscribeContentAction
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.manager.RatingManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.network.model.SubscriptionContentServer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.auth.token.ServiceProviderLambda

object ContentSubscriptionRepository {
    /**
     * A plain list, so callbacks run in the order added and a callback added twice is called
     * twice. removeListener drops only the first equal entry.
     */
    private val listeners = mutableListOf<(List<SubscriptionContent>) -> Unit>()
    val preferenceManager: PreferenceManager by lazy(ServiceProviderLambda.preferenceManager)
    fun addListener(listerToAdd: (List<SubscriptionContent>) -> Unit) {
        listeners += listerToAdd
    }

    /**
     * Notify every registered listener of the new list
     */
    fun triggerListener(list: List<SubscriptionContent>) {
        // Callbacks run synchronously on the caller's thread, and a listener that throws stops the
        // ones after it.
        for (listener in listeners) {
            listener(list)
        }
    }

    suspend fun getSavedSubscribedContentList(): List<SubscriptionContent> =
        withContext(Dispatchers.IO) {
            readSavedSubscribedContent()
        }

    suspend fun getSubscribedContentById(content: Content): SubscriptionContent? =
        withContext(Dispatchers.IO) {
            SubscribeContentRequest(content)
        }

    /**
     * May return null, and the presenter treats null as an empty list.
     */
    suspend fun getSubscribedContentList(): List<SubscriptionContent>? {
        return withContext(Dispatchers.IO) {
            RefreshSubscriptionsRequest()
        }
    }

    /**
     * An anonymous TypeToken subclass keeps the generic element type that erasure would lose. This
     * lets Gson deserialize a nullable list of SubscriptionContentServer.
     */
    val subscribedListType: Type = object :
        TypeToken<List<SubscriptionContentServer>?>() {}.type


    fun removeListener(listenerToRemove: (List<SubscriptionContent>) -> Unit) {
        listeners.remove(listenerToRemove)
    }

    /**
     * Chooses the analytics chapter reported by handleClickContentFollowed.
     */
    enum class FromScreen {
        PROGRAM_LIST,
        DETAIL_PROGRAM,
        UNKNOWN
    }

    suspend fun addContent(content: Content): Boolean {
        return withContext(Dispatchers.IO) {
            subscribeContentAndSave(content)
        }
    }


    /**
     * Check if a content is subscribed
     */
    suspend fun isContentFollowed(content: Content): Boolean {
        return withContext(Dispatchers.IO) {
            IsContentSubscribedCheck(content)
        }
    }

    suspend fun removeContent(contentToRemove: Content): Boolean {
        return withContext(Dispatchers.IO) {
            UnsubscribeContentAction(contentToRemove)
        }
    }

    suspend fun handleClickContentFollowed(
        content: Content,
        fromScreen: FromScreen = FromScreen.UNKNOWN
    ): Boolean {
        val isFollowed = isContentFollowed(content)
        // Logged before the change. The last argument is "true" when the click follows and "false"
        // when it unfollows.
        ATIManager.trackATIEvent(
            ATIManager.EventClick.TOUCH,
            ATIManager.Click.Custom(content.title),
            when (fromScreen) {
                FromScreen.PROGRAM_LIST -> ATIManager.Chapter1.ContentFollow
                FromScreen.DETAIL_PROGRAM -> ATIManager.Chapter1.ContentFavorite
                FromScreen.UNKNOWN -> ATIManager.Chapter1.Empty
            },
            (!isFollowed).toString()
        )
        // The result is the followed state after the call. When following, it is addContent's
        // result. When unfollowing, a successful removal gives false and a failed one gives true.
        return if (!isFollowed) {
            // RatingManager is told only for programs and podcasts, before addContent runs and
            // whatever its result.
            if (content.type == Content.Type.Program || content.type == Content.Type.Podcast) {
                RatingManager.getInstance().contentFollowed(content)
            }
            addContent(content)
        } else {
            // return the reverse not following
            !removeContent(content)
        }
    }
}
