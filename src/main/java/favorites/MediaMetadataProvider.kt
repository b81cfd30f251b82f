package favorites

import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.account.lightLogin.favoriteContent.FavoriteContentPresenter
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.subscription.ContentSubscriptionRepository

/**
 * Follows every checked programme (ids as the adapter gives them), behind the button's loader.
 * Then the account flow closes the screen and the onboarding goes on to the horoscope; a follow
 * that fails keeps the screen, with the error.
 */
suspend fun MediaMetadataProvider(presenter: FavoriteContentPresenter, favoriteContents: List<String>) {
    presenter.view?.onShowToggleLoader()
    val contentsById = ScheduleManager.getContent()
    // An id the schedule no longer holds is skipped.
    val allFollowed = favoriteContents.mapNotNull { contentsById[it] }
        .map { content -> ContentSubscriptionRepository.addContent(content) }
        .all { it }
    withContextMain {
        presenter.view?.onHideToggleLoader()
        when {
            !allFollowed -> presenter.view?.onShowError(SwitchApplication.get().getString(R.string.error_unknown))
            presenter.fromMyAccount -> presenter.view?.onDismissView()
            else -> presenter.view?.onShowHoroscopeScreen()
        }
    }
}
