/*
 * Exposes the presenter's onNewSubscribedList as a bound function reference, usable as a callback.
 */
package account

import com.jaltevo.app.account.AccountPresenter

val AccountPresenter.accountSubscribedListReference
    get() = this::onNewSubscribedList
