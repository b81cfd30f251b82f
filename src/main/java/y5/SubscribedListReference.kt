/*
 * Lets AboutProgramPresenter.onNewSubscribedList be passed as a one-argument function. It carries
 * the presenter as the bound receiver, plus the method's name and JVM signature for reflection.
 */
package y5

import com.jaltevo.app.detail.program.about.AboutProgramPresenter
import com.jaltevo.app.mobile.SubscriptionContent
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [AboutProgramPresenter.onNewSubscribedList].
 */
class SubscribedListReference(obj: Any?) : FunctionReferenceImpl(
    1, obj, AboutProgramPresenter::class.java, "onNewSubscribedList", "onNewSubscribedList(Ljava/util/List;)V", 0
), (List<SubscriptionContent>) -> Any? {

    /**
     * The stored receiver is cast back to the presenter on each call; a receiver of any other type
     * makes the cast throw.
     */
    override fun invoke(p0: List<SubscriptionContent>) {
        (receiver as AboutProgramPresenter).onNewSubscribedList(p0)
    }
}
