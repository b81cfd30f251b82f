/*
 * Routes a block type to the matching screen on the view: Astro opens the horoscope screen,
 * ThematicHome the thematic one.
 */
package com.jaltevo.app.container

import com.jaltevo.app.vertical.VerticaleViewItem
import java.io.Serializable

class ContainerPresenter(override var view: ContainerContract.View?): ContainerContract.Presenter {

	// region Methods

	override fun setup(fromBlockVerticale: Serializable) {
		// Any other value shows nothing, and a null view skips the call.
		if (fromBlockVerticale == VerticaleViewItem.BlockType.Astro) {
			view?.onShowHoroscopeScreen(fromBlockVerticale)
		} else if (fromBlockVerticale == VerticaleViewItem.BlockType.ThematicHome) {
			view?.onShowThematicScreen(fromBlockVerticale)
		}
	}

// endregion

}
