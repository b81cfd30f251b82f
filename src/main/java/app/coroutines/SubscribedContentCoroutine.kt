/*
 * Runs the repository's subscribed-content lookup and returns nothing to its caller.
 */
package app.coroutines

import com.jaltevo.app.subscription.ContentSubscriptionRepository

class SubscribedContentCoroutine {
    suspend fun run() {
        ContentSubscriptionRepository.getSubscribedContentList()
    }
}
