package favorites

import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.account.lightLogin.favoriteContent.FavoriteContentPresenter
import com.jaltevo.app.account.lightLogin.favoriteContent.FavoriteContentRegistration
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.getFirstType
import com.jaltevo.app.subscription.ContentSubscriptionRepository

/**
 * Loads the programmes and podcasts the user can follow from the schedule data, each with its
 * hosts' names, and checks those already followed. The list goes to the view on the main thread;
 * an empty one shows the error with its retry button. queries is what the retry button sends
 * again; the schedule holds no per-thematic selection, so every programme is offered.
 */
suspend fun FavoriteContentCoroutine(presenter: FavoriteContentPresenter, queries: String) {
    val contents = ScheduleManager.getContent().values
    val people = ScheduleManager.getPeople()
    val followedIds = ContentSubscriptionRepository.getSavedSubscribedContentList().map { it.contentId }
    val list = contents
        .filter { it.isDisplayedInContentList && it.type != Content.Type.Playlist }
        .map { content ->
            FavoriteContentRegistration(
                id = content.id,
                image = content.imageList.getFirstType(ImageFlux.Type.Square)?.url ?: "",
                programName = content.title,
                hostsId = content.peopleIdList,
                hostsName = content.peopleIdList.mapNotNull { people[it]?.fullName },
                isChecked = content.id in followedIds
            )
        }
    withContextMain {
        presenter.view?.onHideShimmerEffect()
        if (list.isEmpty()) {
            presenter.view?.onShowError(SwitchApplication.get().getString(R.string.error_unknown))
        } else {
            presenter.view?.onReceiveFavoriteContentsList(list)
            presenter.checkNumberOfItemsAreChecked(list.count { it.isChecked })
        }
    }
}
