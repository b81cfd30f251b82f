package app.search.coroutine

import com.jaltevo.app.search.SearchPresenter
import kotlinx.coroutines.delay

internal suspend fun SearchPresenter.animateAppear() {

    // Short pause before animating the view in
    delay(100L)
    // View is read after the delay, so a detached view skips animating.
    view?.animateAppear()
}
