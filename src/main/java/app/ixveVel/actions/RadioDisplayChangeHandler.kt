package app.ixveVel.actions

import com.jaltevo.app.ixveVel.VerticaleHomePresenter
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.LiveRadioDisplay
import kotlinx.coroutines.launch

class RadioDisplayChangeHandler (private val presenter: VerticaleHomePresenter) : (LiveRadioDisplay?) -> Unit {
    override fun invoke(display: LiveRadioDisplay?) {

        // A null display is ignored and the stored one is kept.
        if (display != null){
            // A repeat of the stored display does nothing, so the update and end-of-show schedule
            // are not restarted.
            if (display != presenter.liveRadioDisplay){
                presenter.liveRadioDisplay = display
                presenter.scope.launch { liveRadioUpdate(
                    display,
                    presenter
                ) }
                //supprimer le listener et le recreer pour avoir la mise a jour au prochain changement
                ScheduleManager.listenerLiveRadioDisplay.remove(
                    presenter.buildKeyListener(display.radio.slug)
                )?.cancel()
                presenter.scheduleRadioEnd(display, display.radio.slug)
            }
        }

    }
}

//en cas d'erreur, annule le job de la radio en direct
class RadioJobCancelHandler (private val presenter: VerticaleHomePresenter) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        // Cancels for any argument, null included.
        presenter.job.cancel()
    }
}
