/*
 * Hides the account section; does nothing when the presenter has no view.
 */
package account

import com.jaltevo.app.account.AccountPresenter

fun hideAccountJob(presenter: AccountPresenter) {
  presenter.view?.hideAccount()
}
