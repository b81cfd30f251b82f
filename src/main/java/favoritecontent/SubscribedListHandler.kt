/*
 * Adapts the presenter's onNewSubscribedList method into a one-argument function value taking a
 * list of subscription contents, so the presenter can be handed over wherever such a callback is
 * expected.
 */
package favoritecontent

import com.jaltevo.app.account.accountInfos.FavoriteContentsMyAccountPresenter
import com.jaltevo.app.mobile.SubscriptionContent
import kotlin.jvm.internal.FunctionReferenceImpl

class SubscribedListHandler(receiver: Any?, val mode: Int) : FunctionReferenceImpl(1,
    receiver,
    FavoriteContentsMyAccountPresenter::class.java,
    "onNewSubscribedList",
    "onNewSubscribedList(Ljava/util/List;)V", 0), (List<SubscriptionContent>) -> Any? {
    /**
     * Both branches make the same call, so mode does not change the result; a receiver that is not
     * a FavoriteContentsMyAccountPresenter throws ClassCastException.
     */
    override fun invoke(p1: List<SubscriptionContent>) {
        when (mode) {
            0 -> {
                (receiver as FavoriteContentsMyAccountPresenter).onNewSubscribedList(p1)
            }

            else -> {
                (receiver as FavoriteContentsMyAccountPresenter).onNewSubscribedList(p1)
            }
        }
    }
}
