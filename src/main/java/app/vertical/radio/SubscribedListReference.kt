/*
 * Function object that forwards each subscribed list it is given to the presenter's
 * onNewSubscribedList.
 */
package app.vertical.radio

import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.vertical.VerticaleRadioPresenter

private class SubscribedListReference(
    private val receiver: VerticaleRadioPresenter,
    private val variant: Int,
) : (List<SubscriptionContent>) -> Unit {
    fun dispatchSubscribedList(list: List<SubscriptionContent>) {
        receiver.onNewSubscribedList(list)
    }

    /**
     * invoke lets this object be passed wherever a callback taking a subscription list and
     * returning Unit is expected.
     */
    override fun invoke(list: List<SubscriptionContent>) = dispatchSubscribedList(list)
}
