package radiolist

import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.radioList.RadioListPresenter
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Shows a new radio list once the presenter has replaced the radios it displays: both carousels get
 * the list, the lower one with the first radio selected, as the presenter's own list listener does.
 * The continuation is the slot of the compiled suspend lambda and is not used.
 */
class RadioListUpdateBlock(
    private val presenter: RadioListPresenter,
    private val radioList: List<Radio>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        presenter.view?.setDataTopList(radioList)
        presenter.view?.setDataBottomList(radioList, 0)
    }
}
