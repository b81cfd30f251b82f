/*
 * Pairs the container view, which shows a horoscope or thematic screen, with a presenter that
 * picks one from a block type.
 */
package com.jaltevo.app.container

import com.jaltevo.app.ParentContract
import java.io.Serializable

interface ContainerContract {

	interface View: ParentContract.View {
		fun onShowHoroscopeScreen(fromBlockVerticale: Serializable)
		fun onShowThematicScreen(fromBlockVerticale: Serializable)
	}

	interface Presenter: ParentContract.Presenter<View> {
		fun setup(fromBlockVerticale: Serializable)
	}
}
