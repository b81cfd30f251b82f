/*
 * Defines the view–presenter pair for the new home screen. The presenter is set up with an
 * optional radio slug and relays logo clicks, resume, pause and tracking. The view renders
 * vertical lists and a radio logo carousel, along with loading and error states.
 */
package com.jaltevo.app.newHome

import android.content.Context
import com.jaltevo.app.ParentContract
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.VerticaleDisplay

interface NewHomeContract {

	interface View : ParentContract.View {
		fun onDisplayVerticaleHome(verticaleDisplayList: List<VerticaleDisplay>, radioIndex: Int)
		fun onDisplayRadioLogoCarousel(verticaleDisplayList: List<VerticaleDisplay>)
		fun onClickRadioLogo(positionClicked : Int)
		fun restartUI()
		fun onShowLoading()
		fun onHideLoading()
		fun onShowError()
	}

	interface Presenter  : ParentContract.Presenter<View> {
		fun setup(selectedRadioSlug : String?)
		fun clickRadioLogo(positionClicked : Int)
		fun onResume()
        fun onPause()
		fun trackRadioSelected(context : Context , radio : Radio)
	}

}
